/*
 * Shows a floating download indicator that reacts to download events delivered through an event
 * bus. On a start event it clears any running animations and transforms, then either shows its
 * state view or refreshes it with a bounce. Once no downloading tasks remain, it shrinks and flies
 * toward a target spot whose position and size come from ThemeUtils. Bus registration happens in
 * initViews, is re-checked on attach and is dropped on detach. Static helpers let outside code
 * read and set fields and call flyToCorner or fadeOut on an instance.
 */
package com.ralrilor.app.browser.ui.download.anim;

import org.greenrobot.eventbus.Subscribe;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.DownloadingStateView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BounceAnimation;
import unnamed.DensityUtils;
import unnamed.DownloadNotifyEvent;
import unnamed.DownloadTaskManager;
import unnamed.EventBusProvider;
import unnamed.FadeAnimationListener;
import unnamed.FlyAnimatorListener;
import unnamed.IndicateAnimationListener;
import unnamed.IndicateGestureListener;
import unnamed.MainActivityHost;
import unnamed.StringBuilderHelper;
import unnamed.ThemeUtils;
import unnamed.ScreenshotSettings;

public class DownloadIndicateView extends RelativeLayout {

    public RelativeLayout contentLayout;
    public DownloadingStateView stateView;
    public View rootView;
    public AnimatorSet flyAnimator;
    public AlphaAnimation fadeAnimation;
    /**
     * Records only start, stop, complete and failure actions; leaving fullscreen reads it to
     * decide whether to show the indicator again.
     */
    public String lastAction;

    /**
     * Only lastHeight has an explicit initializer, but both fields start at 0 as int fields; they
     * change only through the static setters.
     */
    public int lastWidth, lastHeight = 0;

    /**
     * Field initializers run after the super constructor returns, so getContext() is already valid
     * here and the detector exists before initViews runs.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new IndicateGestureListener(this));

    public DownloadIndicateView(Context context) {
        super(context);
        initViews();
    }

    public DownloadIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DownloadIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static DownloadingStateView getStateView(DownloadIndicateView view) {
        return view.stateView;
    }

    public static int getLastWidth(DownloadIndicateView view) {
        return view.lastWidth;
    }

    public static int getLastHeight(DownloadIndicateView view) {
        return view.lastHeight;
    }

    public static void callFlyToCorner(DownloadIndicateView view) {
        view.flyToCorner();
    }

    public static AnimatorSet getFlyAnimator(DownloadIndicateView view) {
        return view.flyAnimator;
    }

    public static void callFadeOut(DownloadIndicateView view) {
        view.fadeOut();
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setLastWidth(DownloadIndicateView view, int lastWidth) {
        view.lastWidth = lastWidth;
        return lastWidth;
    }

    public static int setLastHeight(DownloadIndicateView view, int lastHeight) {
        view.lastHeight = lastHeight;
        return lastHeight;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initViews has already registered the instance, so this only registers again after a
        // detach has unregistered it.
        if(!EventBusProvider.getDefault().isRegistered(this)){
            EventBusProvider.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached the view receives no download events until it is attached again.
        if(EventBusProvider.getDefault().isRegistered(this)){
            EventBusProvider.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Always returns true, so this view consumes every touch sequence and the detector sees
        // the down event and all events after it.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Runs on the main thread because every branch changes view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyMsg(DownloadNotifyEvent event) {

        // check fullscreen mode
        boolean isFullscreen = ((MainActivityHost)getContext()).getUiController().fullscreenHelper.isFullscreen();
        // In fullscreen every action, including the enter and quit fullscreen ones, ends here
        // before either switch, so lastAction is not updated.
        if(isFullscreen){
            setVisibility(View.INVISIBLE);
            return;
        }

        StringBuilderHelper.create("receive download mission = ").append(event.action).append(" visibility = ").append(getVisibility() == View.VISIBLE).toString();

        switch (event.action) {
            case "value_download_indicate_start":
                // A running flight or fade is cancelled first, and the translation and scale that
                // flyToCorner leaves behind (offset toX/toY, scale 0.5) are reset.
                if(flyAnimator != null && flyAnimator.isRunning()){
                    flyAnimator.cancel();
                }
                if(fadeAnimation != null){
                    fadeAnimation.cancel();
                }
                setTranslationX(0);
                setTranslationY(0);
                setScaleX(1.0f);
                setScaleY(1.0f);

                // A hidden indicator is shown; one already visible refreshes its state and bounces
                // its content to signal the new task.
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                    stateView.show();

                } else {
                    // 已经显示的话，刷新状态

                    stateView.refresh();
                    BounceAnimation bounceAnimation = new BounceAnimation();
                    bounceAnimation.setAnimationListener(new IndicateAnimationListener(this));
                    contentLayout.startAnimation(bounceAnimation);


                }

                // The flag is checked when scheduling and again after 1000 ms, so turning
                // auto-hide off within that second keeps the indicator visible.
                if(ScreenshotSettings.autoHideDownloadIndicator){
                    postDelayed(()->{
                        if(ScreenshotSettings.autoHideDownloadIndicator){
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.download_indicate_anim);
                            startAnimation(animation);
                            setVisibility(GONE);
                        }
                    }, 1000);
                }



                break;
            case "value_download_indicate_stop":
                setVisibility(GONE);

                break;
            case "value_download_indicate_complete":
            case "value_download_indicate_failure":
            case "value_download_indicate_add_item":
            case "value_download_indicate_remove_item":
            case "value_download_indicate_change_url":
            case "value_download_indicate_pause":
                // Events are ignored while the indicator is hidden, and it flies away only when
                // the downloading task list is empty.
                if (getVisibility() != VISIBLE) return;
                if(DownloadTaskManager.downloadingTasks.isEmpty()){
                    // 任务完成 结束任务
                    flyToCorner();
                }
                break;
            case "value_download_indicate_enter_fullscreen_mode":
                if(getVisibility() == View.VISIBLE){
                    setVisibility(View.GONE);
                }
                break;
            case "value_download_indicate_quit_fullscreen_mode":
                // Visibility comes back only if the last recorded action was a start and tasks are
                // still downloading.
                if(TextUtils.isEmpty(lastAction)) break;
                if(TextUtils.equals(lastAction, "value_download_indicate_start")){
                    boolean hasTask = !DownloadTaskManager.downloadingTasks.isEmpty();
                    if(getVisibility() != View.VISIBLE && hasTask)   setVisibility(View.VISIBLE);
                }
                break;

        }

        // Runs after the first switch, so the quit fullscreen branch above always sees the action
        // recorded before the current event.
        switch (event.action){
            case "value_download_indicate_complete":
            case "value_download_indicate_failure":
            case "value_download_indicate_stop":
            case "value_download_indicate_start":
                lastAction = event.action;
                break;
        }




    }



    /**
     * Called from every constructor; inflating with attachToRoot false and then calling addView
     * adds the layout as a single child of this view.
     */
    public final void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_download_indicate, this, false);
        contentLayout = rootView.findViewById(R.id.download_indicate_content);
        stateView = rootView.findViewById(R.id.downloadingview);

        addView(rootView);

        registerEventBus();
    }

    public void registerEventBus(){
        EventBusProvider.getDefault().register(this);
    }


    public final void flyToCorner() {
        // Does nothing while a flight is running or a fade has started but not ended, or while any
        // ThemeUtils size is still 0.
        if(flyAnimator != null && flyAnimator.isRunning()) return;
        if(fadeAnimation != null && fadeAnimation.hasStarted() && !fadeAnimation.hasEnded())  return;

        // 飞到view的中心
        if(ThemeUtils.indicatorHeight == 0 || ThemeUtils.indicatorWidth == 0)    {return;}
        if(ThemeUtils.targetHeight == 0 || ThemeUtils.targetWidth == 0) {return;}

        // 最终位置
        int[] location0 = ThemeUtils.targetLocation;

        // 飞出坐标点
        int[] location1 = new int[2];
        getLocationOnScreen(location1);
        // 移动到目标位置的差距
        int translationToTargetX = location0[0] - location1[0];
        int translationToTargetY = location0[1] - location1[1];

        int w = ThemeUtils.indicatorWidth;
        int h = ThemeUtils.indicatorHeight;

        // Centers the indicator in the target, leaving 15 dp extra on the x axis; e.g. with a
        // target width of 120, w = 60 and 15 dp = 45 px, toX = 600 + 7 = 607.
        int toX = translationToTargetX + (ThemeUtils.targetWidth - w - DensityUtils.dp2px(15.0F)) / 2;
        int toY = translationToTargetY + (ThemeUtils.targetHeight - h) / 2;

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", 0, toX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "translationY", 0, toY);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.5f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.5f);

        // With the pivot at the top-left, scaling to 0.5 keeps that corner on the translated
        // point, which is what toX and toY were computed for.
        this.setPivotX(0);
        this.setPivotY(0);
        flyAnimator = new AnimatorSet();
        flyAnimator.setDuration(500);
        flyAnimator.setInterpolator(new AccelerateInterpolator());
        flyAnimator.playTogether(animator1, animator2, animator3, animator4);
        flyAnimator.addListener(new FlyAnimatorListener(this));
        flyAnimator.start();



    }

    public final void fadeOut(){
        // A new animation is created on each call; the field is what flyToCorner and the start
        // case check and cancel.
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setAnimationListener(new FadeAnimationListener(this));
        fadeAnimation.setDuration(500);
        startAnimation(fadeAnimation);
    }


}
