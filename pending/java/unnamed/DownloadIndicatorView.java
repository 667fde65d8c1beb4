/*
 * Floating download indicator driven by DownloadEvent actions from the default EventBus, to which
 * it subscribes only while attached to a window. Events can show it with an enter animation, hide
 * it, or fly it toward a button position read from IndicatorPosition while shrinking it to half
 * size. A running AnimatorSet or an unfinished fade holds back a new flight, and the start action
 * cancels both first. lastStatus keeps the latest start, complete, failure or stop action so that
 * leaving fullscreen can decide whether to reappear.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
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

public class DownloadIndicatorView extends RelativeLayout {

    public RelativeLayout container;
    public DownloadingStateView stateView;
    public AnimatorSet animatorSet;
    public AlphaAnimation fadeAnimation;
    public GestureDetector gestureDetector;
    public String lastStatus;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered guard keeps a repeated attach from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    protected DownloadIndicatorView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to gestureDetector and is consumed, so views beneath never receive it.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyMsg(DownloadEvent event) {
        // getContext() must be a TabBrowserActivity or the cast throws. While the overlay is
        // visible the view is hidden and the event is ignored, including the lastStatus update.
        if (((TabBrowserActivity) getContext()).getTabController().isOverlayVisible()) {
            setVisibility(INVISIBLE);
            return;
        }
        StringBuilder builder = StringHelper.builder("receive download mission = ").append(event.action).append(" visibility = ");
        builder.append(getVisibility() == VISIBLE).toString();
        boolean needChangeStatus = false;
        switch (event.action) {
            case "value_download_indicate_start":

                // A fresh start aborts any flight or fade still in progress so neither keeps
                // moving or fading the view afterwards.
                if (animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.cancel();
                }

                if (fadeAnimation != null) {
                    fadeAnimation.cancel();
                }

                // A flight leaves the view translated and scaled to half, so both are reset before
                // it is shown again.
                setTranslationX(0);
                setTranslationY(0);
                setScaleX(1);
                setScaleY(1);
                // A hidden view is shown and its state view starts loading; an already visible one
                // has its state view released and replays the enter animation on container.
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                    stateView.startLoading();
                } else {
                    stateView.release();
                    IndicatorEnterAnimation animation = new IndicatorEnterAnimation();
                    animation.setAnimationListener(new ClickableAnimationListener(this));
                    container.startAnimation(animation);
                }
                // While ScreenshotSettings.isSaved is set, the view plays download_indicate_anim
                // and goes GONE after 1000 ms; the flag is read again inside the delayed task
                // because it can change in the meantime.
                if (ScreenshotSettings.isSaved) {
                    postDelayed(() -> {
                        if (ScreenshotSettings.isSaved) {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.download_indicate_anim);
                            startAnimation(animation);
                            setVisibility(GONE);
                        }
                    }, 1000);
                }
                break;
            case "value_download_indicate_change_url":
            case "value_download_indicate_pause":
            case "value_download_indicate_complete":
            case "value_download_indicate_failure":
            case "value_download_indicate_add_item":
            case "value_download_indicate_remove_item":
                // These actions only matter for a visible indicator; returning here also skips the
                // lastStatus update.
                if (getVisibility() != View.VISIBLE)
                    return;

                // The flight waits until DownloadTaskManager has no active requests, and never
                // overlaps a running flight or an unfinished fade.
                if (!DownloadTaskManager.activeRequests.isEmpty()) {
                    break;
                }

                if (animatorSet != null && animatorSet.isRunning()) {
                    break;
                }

                if (fadeAnimation != null && fadeAnimation.hasStarted() && !fadeAnimation.hasEnded()) {
                    break;
                }

                // A zero in any recorded size leaves no usable target, so the flight is skipped.
                if (IndicatorPosition.fromHeight == 0 || IndicatorPosition.fromWidth == 0 || IndicatorPosition.toHeight == 0 || IndicatorPosition.toWidth == 0) {
                    break;
                }

                int[] buttonLoc = IndicatorPosition.buttonLocation;

                int[] location = new int[2];
                getLocationOnScreen(location);

                // Screen-space distance from this view's top-left corner to the recorded button
                // location.
                int translationX = buttonLoc[0] - location[0];
                int translationY = buttonLoc[1] - location[1];
                int fromWidth = IndicatorPosition.fromWidth;
                int fromHeight = IndicatorPosition.fromHeight;

                int toWidth = IndicatorPosition.toWidth;

                // Centres the shrunk view on the target: toWidth 100, fromWidth 40 and dp2px(15)
                // of 45 give offsetX (100 - 40 - 45) / 2 = 7; toHeight 60 and fromHeight 40 give
                // offsetY 10.
                int offsetX = (toWidth - fromWidth - DensityUtils.dp2px(15)) / 2;
                int offsetY = (IndicatorPosition.toHeight - fromHeight) / 2;

                int translationXFinal = translationX + offsetX;
                int translationYFinal = translationY + offsetY;
                ObjectAnimator animXT = ObjectAnimator.ofFloat(this, "translationX", 0, translationXFinal);
                ObjectAnimator animYT = ObjectAnimator.ofFloat(this, "translationY", 0, translationYFinal);
                ObjectAnimator animScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.5f);
                ObjectAnimator animScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.5f);
                // A top-left pivot keeps scaling from shifting that corner, so the translation
                // alone decides where it lands.
                setPivotX(0);
                setPivotY(0);
                animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.playTogether(animXT, animYT, animScaleX, animScaleY);
                animatorSet.addListener(new PlayAnimatorListener(this));

                animatorSet.start();
                break;

            case "value_download_indicate_stop":
                setVisibility(GONE);
                break;
            case "value_download_indicate_enter_fullscreen_mode":
                if (getVisibility() == View.VISIBLE)
                    setVisibility(View.GONE);
                break;
            case "value_download_indicate_quit_fullscreen_mode":
                // On leaving fullscreen the indicator reappears only if the last recorded action
                // was start and DownloadTaskManager still has active requests.
                if (!TextUtils.isEmpty(lastStatus) && TextUtils.equals(lastStatus, "value_download_indicate_start")) {

                    boolean isRunning = !DownloadTaskManager.activeRequests.isEmpty();
                    if (getVisibility() != View.VISIBLE && isRunning) {
                        setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        // Only these four actions are remembered; fullscreen, pause and item actions leave
        // lastStatus as it was.
        switch (event.action) {
            case "value_download_indicate_start":
            case "value_download_indicate_complete":
            case "value_download_indicate_failure":
            case "value_download_indicate_stop":
                needChangeStatus = true;
                break;
        }

        if (needChangeStatus) {
            lastStatus = event.action;
        }
    }

    /**
     * Half-second fade to transparent; keeping it in fadeAnimation lets the event handler hold
     * back a flight while it runs or cancel it on start.
     */
    public final void fadeOut() {
        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setAnimationListener(new HideAnimationListener(this));
        fadeAnimation.setDuration(500L);
        startAnimation(fadeAnimation);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
