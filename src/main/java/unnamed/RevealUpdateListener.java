/*
 * On each frame of the reveal animator, sets the inner disc's radius to startRadius times the
 * animated value and redraws. At the final frame it chains the overshoot animation.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimBg;

/**
 * Grows the inner disc up to startRadius; at the last frame the overshoot animation follows.
 */
public class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final IncognitoAnimBg bg;

    public RevealUpdateListener(IncognitoAnimBg bg) {
        this.bg = bg;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A value of 0.5 with startRadius 200 gives a radius of 100.
        float fraction = (float) animation.getAnimatedValue();
        IncognitoAnimBg.setProgress(bg, IncognitoAnimBg.getStartRadius(bg) * fraction);
        IncognitoAnimBg.applyFrame(bg, fraction);
        bg.invalidate();
        // This checks the animated fraction, not the value, so the overshoot starts at the final
        // frame.
        if (animation.getAnimatedFraction() == 1.0f) {
            IncognitoAnimBg.startOvershootAnim(bg);
        }
    }
}
