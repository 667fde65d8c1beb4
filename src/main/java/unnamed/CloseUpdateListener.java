/*
 * On each animation frame, multiplies the background's start radius by the animated value, hands
 * the result and the value to the background, and redraws it. When the frame is the last one, the
 * background's end listener is called if one is set.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimBg;

/**
 * Shrinks the inner disc to nothing; at the last frame the background's listener is told.
 */
public class CloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final IncognitoAnimBg bg;

    public CloseUpdateListener(IncognitoAnimBg bg) {
        this.bg = bg;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percent = (float) animation.getAnimatedValue();
        // With a start radius of 120 and an animated value of 0.25, the progress passed on is 30.
        IncognitoAnimBg.setProgress(bg, IncognitoAnimBg.getStartRadius(bg) * percent);
        IncognitoAnimBg.applyFrame(bg, percent);
        bg.invalidate();
        // The end is tested by animated fraction rather than by value, so it holds whatever range
        // the animator's values run over.
        if (animation.getAnimatedFraction() == 1.0f && IncognitoAnimBg.getAnimListener(bg) != null) {
            IncognitoAnimBg.getAnimListener(bg).onBgAnimEnd();
        }
    }
}
