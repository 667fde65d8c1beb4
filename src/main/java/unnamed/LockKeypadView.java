/*
 * Builds a full-screen four-digit PIN lock from an inflated layout. Digit and delete keys go to
 * onClick, which edits the pins list and then redraws the four indicator dots through updateDots.
 * When the fourth digit arrives, updateDots posts verifyPin to run 200 ms later. verifyPin
 * compares the entry with the stored app lock password and runs either onPinCorrect, a slide
 * animation whose listener handles what comes next, or showWrongPin, which shakes the input row
 * and clears the entry. Drawables are chosen from the ScreenshotSettings night-mode and enabled
 * flags, and dismiss detaches the view and reports the removal.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LockKeypadView extends RelativeLayout implements View.OnClickListener, PinLockHost {

    public TextPaint mTextPaint;
    public TextView mZeroTv;
    public TextView mOneTv;
    public TextView mTwoTv;
    public TextView mThreeTv;
    public TextView mFourTv;
    public TextView mFiveTv;
    public TextView mSixTv;
    public TextView mSevenTv;
    public TextView mEightTv;
    public TextView mNineTv;
    public TextView mDeleteTv;
    public TextView mForgetPwTv;
    public TextView mTipsinputTv;
    public LinearLayout mInputContainer;
    public View mFirstNumView;
    public View mSecondNumView;
    public View mThirdNumView;
    public View mFourthNumView;
    /**
     * Entered digits in order. appendDigit caps the list at four and deleteLastDigit removes from
     * the end, so its size is the number of lit dots.
     */
    public List<Integer> pins = new ArrayList<>();
    /**
     * Written through the static setAnimationLock; while it is true, onPinCorrect returns without
     * starting another slide.
     */
    public boolean animationLock = false;
    /**
     * Slide direction chosen by onPinCorrect: 0 moves right, 1 left, 2 down and 3 up.
     */
    public int shakeIndex;

    public LockKeypadView(Context context) {
        super(context, null, 0);
        RelativeLayout.inflate(getContext(), R.layout.layout_incognito_lock, this);

        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw run.
        setWillNotDraw(false);

        new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DensityUtils.dpToPx(20F));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setColor(Color.RED);

        mZeroTv = findViewById(R.id.tv_num_zero);
        mOneTv = findViewById(R.id.tv_num_one);
        mTwoTv = findViewById(R.id.tv_num_two);
        mThreeTv = findViewById(R.id.tv_num_three);
        mFourTv = findViewById(R.id.tv_num_four);
        mFiveTv = findViewById(R.id.tv_num_five);
        mSixTv = findViewById(R.id.tv_num_six);
        mSevenTv = findViewById(R.id.tv_num_seven);
        mEightTv = findViewById(R.id.tv_num_eight);
        mNineTv = findViewById(R.id.tv_num_nine);
        mDeleteTv = findViewById(R.id.tv_delete);
        mForgetPwTv = findViewById(R.id.tv_forget_pw);
        mTipsinputTv = findViewById(R.id.tv_tips_input);
        mInputContainer = findViewById(R.id.ll_input_container);
        mFirstNumView = findViewById(R.id.view_first_num);
        mSecondNumView = findViewById(R.id.view_second_num);
        mThirdNumView = findViewById(R.id.view_third_num);
        mFourthNumView = findViewById(R.id.view_fourth_num);

        // All ten digit keys share the circular background picked by getCircleKeyBoardResid for
        // the current mode.
        setKeyBackgrounds(mZeroTv, mOneTv, mTwoTv, mThreeTv, mFourTv, mFiveTv,
                mSixTv, mSevenTv, mEightTv, mNineTv);

        // The indicator dots start in the off state, which matches an empty pins list.
        int lockNumOn = getLockNumOffResid();
        mFirstNumView.setBackgroundResource(lockNumOn);
        mSecondNumView.setBackgroundResource(lockNumOn);
        mThirdNumView.setBackgroundResource(lockNumOn);
        mFourthNumView.setBackgroundResource(lockNumOn);

        mZeroTv.setOnClickListener(this);
        mOneTv.setOnClickListener(this);
        mTwoTv.setOnClickListener(this);
        mThreeTv.setOnClickListener(this);
        mFourTv.setOnClickListener(this);
        mFiveTv.setOnClickListener(this);
        mSixTv.setOnClickListener(this);
        mSevenTv.setOnClickListener(this);
        mEightTv.setOnClickListener(this);
        mNineTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
        mForgetPwTv.setOnClickListener(this);

        // A clickable root consumes touches that miss the keys, so they are not passed to views
        // behind this one.
        setClickable(true);

    }

    /**
     * Static setter that also returns the value it wrote, so it can be used inside an expression.
     */
    public static boolean setAnimationLock(LockKeypadView keypadView, boolean locked) {
        keypadView.animationLock = locked;
        return locked;
    }

    public void setKeyBackgrounds(View... views) {
        for (View view : views) {
            view.setBackgroundResource(getCircleKeyBoardResid());
        }
    }

    /**
     * ScreenshotSettings.isNightMode takes precedence over isEnabled; with neither set the
     * plain drawable is used.
     */
    private int getCircleKeyBoardResid() {
        if (ScreenshotSettings.isNightMode) {
            return R.drawable.shape_circle_app_lock_key_dark;
        } else if (ScreenshotSettings.isEnabled) {
            return R.drawable.shape_circle_app_lock_key_default;
        } else {
            return R.drawable.shape_circle_app_lock_key;
        }

    }

    /**
     * Makes the same three-way choice as getCircleKeyBoardResid, for an unlit indicator dot.
     */
    private int getLockNumOffResid() {

        if (ScreenshotSettings.isNightMode) {
            return R.drawable.shape_app_lock_num_off_dark;
        } else if (ScreenshotSettings.isEnabled) {
            return R.drawable.shape_app_lock_num_off_default;
        } else {
            return R.drawable.shape_app_lock_num_off;
        }

    }

    /**
     * Lights the first pins.size() dots and turns the rest off. For example, with two pins the
     * first two dots get the on drawable and the third and fourth get the off drawable. Night mode
     * uses the dark variant of each drawable. A size above four matches no case and leaves the
     * dots as they were, although appendDigit keeps the size at four or below.
     */
    public final void updateDots() {
        int size = pins.size();
        switch (size) {
            case 1:
                mFirstNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on_dark : R.drawable.shape_app_lock_num_on);
                mSecondNumView.setBackgroundResource(!ScreenshotSettings.isNightMode ? getLockNumOffResid() : R.drawable.shape_app_lock_num_off_dark);
                mThirdNumView.setBackgroundResource(!ScreenshotSettings.isNightMode ? getLockNumOffResid() : R.drawable.shape_app_lock_num_off_dark);
                mFourthNumView.setBackgroundResource(!ScreenshotSettings.isNightMode ? getLockNumOffResid() : R.drawable.shape_app_lock_num_off_dark);
                break;
            case 2:
                mFirstNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on_dark : R.drawable.shape_app_lock_num_on);
                mSecondNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on_dark : R.drawable.shape_app_lock_num_on);
                mThirdNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_off_dark : getLockNumOffResid());
                mFourthNumView.setBackgroundResource(!ScreenshotSettings.isNightMode ? getLockNumOffResid() : R.drawable.shape_app_lock_num_off_dark);
                break;
            case 3:
                mFirstNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on_dark : R.drawable.shape_app_lock_num_on);
                mSecondNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on_dark : R.drawable.shape_app_lock_num_on);
                mThirdNumView.setBackgroundResource(!ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on : R.drawable.shape_app_lock_num_on_dark);
                mFourthNumView.setBackgroundResource(!ScreenshotSettings.isNightMode ? getLockNumOffResid() : R.drawable.shape_app_lock_num_off_dark);
                break;
            case 4:
                mFirstNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on_dark : R.drawable.shape_app_lock_num_on);
                mSecondNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on_dark : R.drawable.shape_app_lock_num_on);
                mThirdNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on_dark : R.drawable.shape_app_lock_num_on);
                mFourthNumView.setBackgroundResource(!ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_on : R.drawable.shape_app_lock_num_on_dark);
                break;
            case 0:
                mFirstNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_off_dark : getLockNumOffResid());
                mSecondNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_off_dark : getLockNumOffResid());
                mThirdNumView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_app_lock_num_off_dark : getLockNumOffResid());
                mFourthNumView.setBackgroundResource(!ScreenshotSettings.isNightMode ? getLockNumOffResid() : R.drawable.shape_app_lock_num_off_dark);
                break;
        }
        // A full entry is checked 200 ms later, so the fourth dot is drawn lit before the result
        // appears.
        if (size == 4) {
            postDelayed(this::verifyPin, 200);
        }
    }

    /**
     * 输入4个密码之后 开始校验正误
     */
    public void verifyPin() {
        // Checks the size again because a delete press during the 200 ms delay can shrink the
        // list; in that case nothing happens.
        if (pins.size() == 4) {
            String pw = AppConfigHelper.getAppLockPassword();
            // With no stored password, any four digits unlock.
            if (pw == null) {
                onPinCorrect();
                return;
            }
            // Digits are joined in entry order, one per append, so the keys 0, 4, 2, 7 give
            // "0427", which keeps its leading zero for the comparison with the stored string.
            StringBuilder sb = new StringBuilder();
            for (int i : pins) {
                sb.append(i);
            }
            if (pw.equals(sb.toString())) {
                onPinCorrect();
            } else {
                showWrongPin();
            }
        }
    }

    /**
     * Expects a one-digit string; a press made while four digits are already held is ignored.
     */
    public void appendDigit(String digit) {
        if (pins.size() < 4) {
            pins.add(Integer.parseInt(digit));
        }
    }

    /**
     * 删除最后一个密码位数
     */
    public void deleteLastDigit() {
        if (pins.size() > 0) {
            pins.remove(pins.size() - 1);
        }
    }

    /**
     * 打开忘记密码弹窗
     */
    public void openForgetPassword() {
        IncognitoLockForgetDialog forgetDialog = new IncognitoLockForgetDialog();
        // The view must have been created with a ThemedActivity as its context; otherwise this
        // cast fails.
        forgetDialog.show(((ThemedActivity) getContext()).getSupportFragmentManager(), IncognitoLockForgetDialog.TAG);
    }

    /**
     * 密码错误，输入框晃动
     */
    public void showWrongPin() {
        ToastUtils.show(getContext(), R.string.reinput_again_please);
        // The keyframes 0, 50, -50, 50, -50, 0 move the row left and right in pixels of
        // translationX and end at its starting offset.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mInputContainer, "translationX", 0, 50, -50, 50, -50, 0);
        animator.setDuration(500);
        animator.setInterpolator(new BounceInterpolator());
        animator.start();
        // The tips text shakes in parallel, with the same keyframes and duration as the input row.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTipsinputTv, "translationX", 0, 50, -50, 50, -50, 0);
        animator1.setDuration(500);
        animator1.setInterpolator(new BounceInterpolator());
        animator1.start();
        // The entry is cleared right after the animations start, so the dots reset while the row
        // is still shaking.
        clearPin();
        // Vibration is skipped for one specific device model, read from DeviceUtils.
        if (!TextUtils.equals("Galaxy J7 Prime", DeviceUtils.getDeviceModel())) {
            ThemeUtils.vibrate(getContext(), 180);
        }
    }

    public void clearPin() {
        pins.clear();
        updateDots();
    }

    public void onPinCorrect() {
        if (animationLock) {
            return;
        }

        // A random value in [0, 10) falls into one of four bands 2.5 wide; for example, 6.1 lies
        // in [5, 7.5) and gives shakeIndex 2, a downward slide.
        double random = Math.random() * 10;
        if (random >= 0 && random < 2.5) {
            shakeIndex = 0;
        } else if (random >= 2.5 && random < 5) {
            shakeIndex = 1;
        } else if (random >= 5 && random < 7.5) {
            shakeIndex = 2;
        } else if (random > 7.5 && random < 10) {
            shakeIndex = 3;
        }
        float mTransFromX = 0;
        if (shakeIndex == 0) {
            mTransFromX = 1;
        } else if (shakeIndex == 1) {
            mTransFromX = -1;
        }

        float mTransFromY = 0;
        if (shakeIndex == 2) {
            mTransFromY = 1;
        } else if (shakeIndex == 3) {
            mTransFromY = -1;
        }

        // Clears any view animation already running before the new one is attached.
        clearAnimation();
        // Moves from the current position by one full width or height of this view, in the chosen
        // direction, over 400 ms at constant speed.
        TranslateAnimation shakeAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, mTransFromX, Animation.RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, mTransFromY);
        shakeAnimation.setDuration(400);
        LinearInterpolator lin = new LinearInterpolator();
        shakeAnimation.setInterpolator(lin);
        setAnimation(shakeAnimation);
        // AnimationStateListener is given this view; what happens after the slide is left to that
        // listener.
        shakeAnimation.setAnimationListener(new AnimationStateListener(this));
        shakeAnimation.start();
    }

    @Override
    public void onClick(View v) {
        // Every click, including the forget-password key, ends in updateDots, so the dots always
        // match pins.
        switch (v.getId()) {
            case R.id.tv_num_zero:
                appendDigit("0");
                break;
            case R.id.tv_num_one:
                appendDigit("1");
                break;
            case R.id.tv_num_two:
                appendDigit("2");
                break;
            case R.id.tv_num_three:
                appendDigit("3");
                break;
            case R.id.tv_num_four:
                appendDigit("4");
                break;
            case R.id.tv_num_five:
                appendDigit("5");
                break;
            case R.id.tv_num_six:
                appendDigit("6");
                break;
            case R.id.tv_num_seven:
                appendDigit("7");
                break;
            case R.id.tv_num_eight:
                appendDigit("8");
                break;
            case R.id.tv_num_nine:
                appendDigit("9");
                break;
            case R.id.tv_delete:
                deleteLastDigit();
                break;
            case R.id.tv_forget_pw:
                openForgetPassword();
                break;
        }
        updateDots();
    }

    public interface RemoveListener {

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Set through setRemoveListener. dismiss casts it to CallbackPair, so any other implementation
     * fails there.
     */
    public RemoveListener removeListener;

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Detaches the keypad and resets ScreenshotSettings.isAppLockShowing, but only when the view had a
     * parent.
     */
    public static void dismiss(LockKeypadView keypadView) {
        // When there is no parent, the view is not removed and isAppLockShowing stays as it is,
        // but the listener and restart steps below still run.
        ViewParent parent = keypadView.getParent();
        if (parent != null) {
            ViewGroup vg = (ViewGroup) parent;
            vg.removeView(keypadView);
            ScreenshotSettings.isAppLockShowing = false;
        }
        RemoveListener listener = keypadView.removeListener;
        // The pair's presenter is told of the removal and is handed the pair's own listener.
        if (listener != null) {
            ((CallbackPair) listener).presenter.onRemoved(((CallbackPair) listener).listener);
        }
        // When ScreenshotSettings.restartAfterPasswordReset is set, MainActivity is started after removal.
        if (ScreenshotSettings.restartAfterPasswordReset) {
            keypadView.getContext().startActivity(new Intent(keypadView.getContext(), MainActivity.class));
        }
    }
}
