package unnamed;

import android.animation.ValueAnimator;

import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimBg;

/**
 * Flies the stars in towards the centre while the circles shrink; at the last frame the close
 * animation follows.
 */
public class StarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final IncognitoAnimBg bg;

    public StarUpdateListener(IncognitoAnimBg bg) {
        this.bg = bg;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percent = (float) animation.getAnimatedValue();
        int start = IncognitoAnimBg.getStartRadius(bg);
        IncognitoAnimBg.setProgress(bg, start + percent * (IncognitoAnimBg.getMaxRadius(bg) - start));
        IncognitoAnimBg.applyFrame(bg, percent);
        bg.invalidate();
        if (animation.getAnimatedFraction() == 1.0f) {
            IncognitoAnimBg.startCloseAnim(bg);
        }
    }
}
