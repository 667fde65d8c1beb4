/*
 * On each animation frame, copies the animator's current value into the countdown view as its
 * sweep fraction and invalidates the view so it redraws.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.animation.ValueAnimator;

public class CountdownAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VideoTimeCountdownView view;
    public CountdownAnimationUpdateListener( VideoTimeCountdownView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built from float values; any other value type throws
        // ClassCastException here.
        VideoTimeCountdownView.setSweepFraction(view,(float) animation .getAnimatedValue());
        view.invalidate();
    }
}
