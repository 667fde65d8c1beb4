/*
 * Hosts one draggable progress ball (ProgressBallView) in a FrameLayout. A ViewDragHelper moves
 * the ball, and computeScroll turns its settled edge position into gravity and margins. While
 * attached, the view listens on the default EventBus for DownloadEvent actions that show, hide,
 * animate or refresh the ball, and it records the last start, stop, complete or failure action.
 * The ball's screen position is copied into IndicatorPosition.ballLocation after layouts, settles
 * and starts, and dropDownloadView reads it against IndicatorPosition.location to fly the ball
 * toward that target. A click either starts a download of the current tab or opens the download
 * screen, depending on the ball's shape state.
 */
package com.ralrilor.app.browser.ui.download.anim;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.support.v4.widget.ViewDragHelper;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BackgroundExecutor;
import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.DownloadEvent;
import unnamed.DragCallback;
import unnamed.DragContentListener;
import unnamed.DragContentCallback;
import unnamed.DropAnimatorListener;
import unnamed.EnterAnimationListener;
import unnamed.FadeOutListener;
import unnamed.IndicatorEnterAnimation;
import unnamed.IndicatorPosition;
import unnamed.InfoLog;
import unnamed.ProgressBallView;
import unnamed.RestoreVisibilityRunnable;
import unnamed.ScreenshotSettings;
import unnamed.ShowBallRunnable;
import unnamed.TabBrowserActivity;
import unnamed.UrlUtil;

/**
 * desc: 需要拖动的View,
 */

public class DragContentView extends FrameLayout {
    /**
     * Log tag used by dropDownloadView.
     */
    public static final String TAG = "DragContentView";
    /**
     * When true, computeScroll leaves the ball's layout params alone after a settle.
     */
    public boolean locked;

    /**
     * Set only for start, stop, complete and failure actions; the quit-fullscreen case re-shows
     * the ball only when this is the start action.
     */
    public String lastAction;

    /**
     * Must be a DragContentListener, because the click handler casts it to reach its host.
     */
    public OnBallClickListener ballClickListener;

    //记录属性动画
    public ValueAnimator valueAnimator;

    public int pendingX;
    public int pendingY;
    /**
     * The only child this view adds itself; it is created in initViews.
     */
    public ProgressBallView ballView;

    /**
     * Every constructor runs initViews, so the ball and drag helper exist before any touch or
     * layout.
     */
    public DragContentView(Context context) {
        super(context);
        initViews();
    }

    public DragContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DragContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper != null) {
            if (dragHelper.continueSettling(true)) {
                invalidate();
            } else if (!dragHelper.continueSettling(true) && !dragging && settling) {

                settling = false;

                if ((ballView.getX() == 0 || ballView.getX() == DeviceUtils.getScreenWidth() - ballView.getMeasuredWidth()) && !locked) {
                    if (ballView != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ballView.getLayoutParams();
                        float translationX = ballView.getX();
                        float translationY = ballView.getY();
                        int top = ballView.getTop();
                        int left = ballView.getLeft();
                        int right = ballView.getRight();
                        int gravity;
                        int leftMargin;
                        int rightMargin;
                        // Example: on a 1080px screen, a ball at x=0 gets START with leftMargin 0;
                        // a 200px ball at x=880 is past 540, so it gets END with rightMargin equal
                        // to 1080 minus its layout right edge.
                        if (translationX < DeviceUtils.getScreenWidth() / 2) {
                            gravity = Gravity.START;
                            leftMargin = (int) translationX;
                            rightMargin = 0;
                        } else {
                            gravity = Gravity.END;
                            leftMargin = 0;
                            rightMargin = DeviceUtils.getScreenWidth() - ballView.getRight();
                        }
                        // With TOP gravity, the current Y becomes the top margin, so the vertical
                        // position survives relayout.
                        int topMargin = (int) translationY;
                        int bottomMargin = 0;

                        layoutParams.gravity = gravity | Gravity.TOP;
                        layoutParams.topMargin = topMargin;
                        layoutParams.bottomMargin = bottomMargin;
                        layoutParams.leftMargin = leftMargin;
                        layoutParams.rightMargin = rightMargin;
                        ballView.setLayoutParams(layoutParams);

                        // A GONE view has no laid-out position, so the shared location is
                        // refreshed only while the ball takes space.
                        if (ballView.getVisibility() != View.GONE) {
                            ballView.getLocationOnScreen(IndicatorPosition.ballLocation);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        registerEventBus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation resets the ball to its default bottom-end spot because the stored margins were
        // computed from the previous screen width; this is skipped while
        // ScreenshotSettings.isEnabled.
        if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) && !ScreenshotSettings.isEnabled) {
            applyDefaultLayout();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        unregisterEventBus();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception is left entirely to the drag helper and its DragCallback.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Hit-tests the touch against the ball's X/Y, which include translation. Touches on the
        // ball, or any touch during a drag, feed the drag helper and are consumed; other touches
        // get FrameLayout's default handling.
        float touchY = event.getY(), touchX = event.getX();

        boolean upOnView = false;
        if (ballView != null) {
            float translationX = ballView.getX();
            float translationY = ballView.getY();
            int width = ballView.getWidth();
            int height = ballView.getHeight();

            // Example: for a 200x200 ball at (880, 1200), a touch at (900, 1250) is on the ball
            // and one at (850, 1250) is not.
            if (touchX >= translationX
                    && touchX <= (translationX + width)
                    && touchY >= translationY
                    && touchY <= translationY + height) {
                upOnView = true;
            }
        }

        //只有在事件发生在View上，或者View正在被拖动才能拖动。
        if (upOnView || dragging) {
            dragHelper.processTouchEvent(event);
        }

        return upOnView || dragging || super.onTouchEvent(event);
    }

    /**
     * snapToEdge compares dragX with half the screen width to pick a side; viewLeft records the
     * child's layout left at that moment.
     */
    public int viewLeft, dragX;

    /**
     * Gates the edge-to-layout conversion in computeScroll and is cleared once settling finishes.
     */
    public boolean settling;

    /**
     * While true, touches anywhere in this view are forwarded to the drag helper.
     */
    public boolean dragging; //正在被拖拽中
    // touch event handling to drag the indicator
    public ViewDragHelper dragHelper;
    public List<Runnable> pendingTasks;
    public int touchSlop;

    public final void initViews() {

        // The ball is 76dp square, anchored bottom-end and raised by base128dp; applyDefaultLayout
        // restores the same placement.
        pendingTasks = new ArrayList<>();

        ballView = new ProgressBallView(getContext());
        LayoutParams ballViewParams = new LayoutParams(DensityUtils.dpToPx(76f), DensityUtils.dpToPx(76f));
        ballViewParams.gravity = Gravity.BOTTOM | Gravity.END;
        ballViewParams.bottomMargin = (int) getResources().getDimension(R.dimen.base128dp);
        addView(ballView, ballViewParams);

        touchSlop = ViewConfiguration.getWindowTouchSlop();

        dragHelper = ViewDragHelper.create(this, new DragCallback(this));

        // In shape state 1, a story or post URL on the current tab is downloaded as video/mp4 with
        // the tab's user agent. Any other state opens DownloadActivity. Both branches do nothing
        // until a click listener is set.
        ballView.setOnClickListener(v -> {
            if (ballView.getShapeState() == 1) {
                if (ballClickListener != null) {
                    DragContentListener listener = (DragContentListener) ballClickListener;
                    String redirectUrl = listener.host.getCurrentTab().getUrl();
                    if (UrlUtil.isStoryOrPostUrl(redirectUrl)) {
                        ((TabBrowserActivity) listener.host.getActivity()).getTabController().startDownload(listener.host.getCurrentTab(),
                                redirectUrl,
                                listener.host.getCurrentTab().webView.getSettings().getUserAgentString(),
                                "",
                                "video/mp4", "", 0L);
                    }
                }
            } else {
                if (ballClickListener != null) {
                    DownloadActivity.startDownloadActivity(((DragContentListener) ballClickListener).host.activity);
                }
            }
        });

        // Runs after every layout pass, so IndicatorPosition.ballLocation, the origin for
        // dropDownloadView, follows the ball.
        ballView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (ballView.getVisibility() != View.GONE) {
                ballView.getLocationOnScreen(IndicatorPosition.ballLocation);
            }
        });
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Only the gravity and the bottom margin are reset; the side and top margins written by
     * computeScroll keep their values.
     */
    public void applyDefaultLayout() {
        LayoutParams layoutParams = (LayoutParams) ballView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.base128dp);
            ballView.setLayoutParams(layoutParams);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves the child only through X (translation), not layout. Example: on a 1080px screen with a
     * 200px child, dragX 600 is over 540 and gives x=880, while dragX 540 gives 0 because the test
     * is strict.
     */
    public final void snapToEdge(View child) {
        viewLeft = child.getLeft();
        int min = DeviceUtils.getScreenWidth();

        //吸附到左边或右边
        int left = dragX > min >> 1 ? min - child.getWidth() : 0;
        child.setX(left);
    }

    public AlphaAnimation fadeAnimation;
    public AnimatorSet dropAnimatorSet;

    /**
     * Runs on the main thread. While the tab controller's overlay is visible, the whole view is
     * hidden and the event is dropped without touching lastAction. The first switch drives
     * visibility and animation; the second records the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyMsg(DownloadEvent event) {
        int state = -1;

        if (((TabBrowserActivity) getContext()).getTabController().isOverlayVisible()) {
            setVisibility(View.INVISIBLE);
            return;
        }

        if (event.source != null) {
            //带有来源的事件不在此处理
            return;
        }

        switch (event.action) {
            case "value_download_indicate_start":
                // dropDownloadView animates translation and scale, so any running drop or fade is
                // cancelled and those properties are reset; a new start then begins from the
                // laid-out spot at full size.
                if (dropAnimatorSet != null && dropAnimatorSet.isRunning()) {
                    dropAnimatorSet.cancel();
                }
                if (fadeAnimation != null) {
                    fadeAnimation.cancel();
                }

                ballView.setTranslationX(0);
                ballView.setTranslationY(0);
                ballView.setScaleX(1);
                ballView.setScaleY(1);

                // Re-read after resetting translation so the stored origin matches the ball's
                // resting place.
                if (ballView.getVisibility() != View.GONE) {
                    ballView.getLocationOnScreen(IndicatorPosition.ballLocation);
                }

                ballView.setShapeState(0);

                // An already visible ball replays the enter animation; otherwise it and this
                // container are simply made visible.
                if (ballView.getVisibility() == View.VISIBLE && getVisibility() == View.VISIBLE) {
                    IndicatorEnterAnimation enterAnimation = new IndicatorEnterAnimation();
                    enterAnimation.setAnimationListener(new EnterAnimationListener(this));
                    ballView.startAnimation(enterAnimation);
                } else {
                    ballView.setVisibility(View.VISIBLE);
                    setVisibility(View.VISIBLE);
                }

                // The condition is checked again after one second, so turning the setting off in
                // that time cancels the indicate animation and the hide.
                if (ScreenshotSettings.isEnabled) {
                    postDelayed(() -> {
                        if (ScreenshotSettings.isEnabled) {
                            Animation indicateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.download_indicate_anim);
                            startAnimation(indicateAnim);
                            setVisibility(View.GONE);
                        }
                    }, 1000L);
                }
                break;

            case "value_download_indicate_stop":
                // Stop hides the container only while the ball is in shape state 0.
                if (ballView.getShapeState() == 0) {
                    setVisibility(View.GONE);
                }
                break;

            case "value_download_indicate_complete":
            case "value_download_indicate_failure":
            case "value_download_indicate_add_item":
            case "value_download_indicate_remove_item":
            case "value_download_indicate_change_url":
            case "value_download_indicate_pause":
                // Refreshes run on the background executor only while visible. The early return
                // also skips the lastAction update below, so a complete or failure received while
                // hidden is not recorded.
                if (getVisibility() == View.VISIBLE) {
                    BackgroundExecutor.execute(new DragContentCallback(this));
                } else {
                    return;
                }
                break;
            case "value_download_indicate_home_page":
            case "value_download_indicate_open_card_preview":
                setVisibility(INVISIBLE);
                break;
            case "value_download_indicate_enter_fullscreen_mode":
                if (getVisibility() == View.VISIBLE) {
                    setVisibility(View.GONE);
                }
                break;
            case "value_download_indicate_quit_fullscreen_mode":
                // The ball comes back after fullscreen only if the last recorded action was a
                // start.
                if (!TextUtils.isEmpty(lastAction) && TextUtils.equals(lastAction, "value_download_indicate_start")) {
                    post(new ShowBallRunnable(this));
                } else {
                    ballView.getShapeState();
                }
                break;
            case "value_download_indicate_home_page_hide":
            case "value_download_indicate_exit_card_preview":
                // Posted so the restore runs after the current message is handled.
                post(new RestoreVisibilityRunnable(this));
                break;
            default:
                break;
        }


        // Maps the four recorded actions to 0 to 3; any other action leaves state at -1. Example:
        // a pause leaves lastAction unchanged.
        switch (event.action) {
            case "value_download_indicate_start":
                state = 0;
                break;
            case "value_download_indicate_stop":
                state = 1;
                break;
            case "value_download_indicate_complete":
                state = 2;
                break;
            case "value_download_indicate_failure":
                state = 3;
                break;
            default:
        }
        if (state == 0 || state == 1 || state == 2 || state == 3) {
            lastAction = event.action;
        }
    }

    public void updateBall(ProgressBallView.Shape shape, int fraction) {

        // Does nothing if the ball is absent; otherwise shape and progress fraction are passed
        // straight to it.
        if (ballView != null) {
            ballView.setShape(shape);

            ballView.setFraction(fraction);
        }
    }

    public void setOnBallClicked(OnBallClickListener ballClickListener) {
        this.ballClickListener = ballClickListener;
    }

    public final void fadeOutBall() {
        // Fades the whole container over 500ms, and FadeOutListener handles the end. The field is
        // kept so a new start can cancel the fade and dropDownloadView can detect one in progress.
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setAnimationListener(new FadeOutListener(this));
        fadeAnimation.setDuration(500);
        startAnimation(fadeAnimation);
    }

    public static void dropDownloadView(DragContentView view) {
        // The drop is skipped in shape state 1, while a drop is still running, or while a fade is
        // in progress.
        if (view.ballView.getShapeState() == 1 ||
                view.dropAnimatorSet != null && view.dropAnimatorSet.isRunning() ||
                view.fadeAnimation != null && view.fadeAnimation.hasStarted() && !view.fadeAnimation.hasEnded()) {
            return;
        }

        // The drop is also skipped when the target indicator has not been recorded yet (zero
        // height or a zero coordinate).
        if (IndicatorPosition.height == 0 || IndicatorPosition.location[0] == 0 || IndicatorPosition.location[1] == 0 || (IndicatorPosition.location[0] + IndicatorPosition.width) == 0) {
            return;
        }

        int[] fromPosition = IndicatorPosition.location;
        view.snapToEdge(view.ballView);
        int[] initLocation = new int[2];
        if (view.ballView.getVisibility() != View.GONE) {
            view.ballView.getLocationInWindow(initLocation);
        }

        // Offsets run from the ball's recorded screen position to the target. Example: target
        // (900, 100) and ball (880, 1500) give dt_x 20 and dest_y -1400.
        int dt_x = fromPosition[0] - IndicatorPosition.ballLocation[0];
        int dest_y = fromPosition[1] - IndicatorPosition.ballLocation[1];
        InfoLog.log(TAG,
                "dropDownloadView: \tmenuLocation[0]\t" + fromPosition[0]
                + "\tviewLocation[0]\t" + IndicatorPosition.ballLocation[0]
                + "\tviewLocation[1]\t" + IndicatorPosition.ballLocation[1]);

        int offset = IndicatorPosition.location[0];
        int indicateBallWidth = IndicatorPosition.height;
        // Because offset equals location[0], this adds (width - 15dp) / 2. Example: width 60px at
        // 3x density gives (60 - 45) / 2 = 7, so dt_x becomes 27.
        dt_x = dt_x + ((IndicatorPosition.location[0] + IndicatorPosition.width) - offset - DensityUtils.dpToPx(15f)) / 2;//view的中心作为起终点
        // indicateBallWidth is taken from the height, so this term is zero and dest_y is
        // unchanged.
        dest_y = dest_y + (IndicatorPosition.height - indicateBallWidth) / 2;

        ObjectAnimator xPositionAnim = ObjectAnimator.ofFloat(view.ballView, "translationX", 0, dt_x);
        ObjectAnimator yPositionAnim = ObjectAnimator.ofFloat(view.ballView, "translationY", 0, dest_y);

        ObjectAnimator xScaleAnim = ObjectAnimator.ofFloat(view.ballView, "scaleX", 1, 0.5f);
        ObjectAnimator yScaleAnim = ObjectAnimator.ofFloat(view.ballView, "scaleY", 1, 0.5f);

        // Pivot at the top-left, so the shrink toward 0.5 keeps that corner on the translated
        // path.
        view.ballView.setPivotX(0);
        view.ballView.setPivotY(0);
        // The drop runs 500ms with acceleration, animating position and scale together;
        // DropAnimatorListener handles the end.
        view.dropAnimatorSet = new AnimatorSet();
        view.dropAnimatorSet.setDuration(500);
        view.dropAnimatorSet.setInterpolator(new AccelerateInterpolator());
        view.dropAnimatorSet.playTogether(xPositionAnim, yPositionAnim, xScaleAnim, yScaleAnim);
        view.dropAnimatorSet.addListener(new DropAnimatorListener(view));
        view.dropAnimatorSet.start();

    }

    /**
     * Cancels the stored animator only while it is running; a null field is ignored.
     */
    public void cancelValueAnimator() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }

    /**
     * 调整竖直方向位置，超出底部区域时贴底显示
     */
    public void adjustBottomPosition(int startY) {

        // The threshold is screen height minus navigation bar minus startY. Example: 2340 - 120 -
        // 100 = 2120, so a ball bottom of 2200 is re-anchored to the bottom with a base50dp
        // margin. The side is chosen by whether its layout left is past half the screen width.
        if (ballView.getBottom() > DeviceUtils.getScreenHeight() - DeviceUtils.getNavigationBarHeight() - startY) {
            boolean mRightHand = ballView.getLeft() > DeviceUtils.getScreenWidth() / 2;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ballView.getLayoutParams();
            layoutParams.gravity = (mRightHand ? Gravity.END : Gravity.START) | Gravity.BOTTOM;
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.base50dp);
            ballView.setLayoutParams(layoutParams);
            if (ballView.getVisibility() != View.GONE) {
                ballView.getLocationOnScreen(IndicatorPosition.ballLocation);
            }
        }
    }

    /**
     * Has no methods; the click handler casts the stored instance to DragContentListener.
     */
    public interface OnBallClickListener {

    }

}
