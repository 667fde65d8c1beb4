/*
 * Listens for the end of the countdown view's animation and then makes the view clickable only if
 * its remaining-seconds value is zero or more. Start, cancel and repeat do nothing.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.animation.Animator;

public class CountdownAnimationListener implements Animator.AnimatorListener {

    public final VideoTimeCountdownView view;

    public CountdownAnimationListener(VideoTimeCountdownView view ) {
        this.view = view;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setClickable(VideoTimeCountdownView.getRemainingSeconds(view) >= 0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
