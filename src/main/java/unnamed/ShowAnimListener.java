/*
 * Listens to the incognito panel's slide-in animation, and when it ends starts the reveal
 * animation of the view's background; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimView;

/**
 * Once the incognito panel has slid in, its background reveal starts.
 */
public class ShowAnimListener implements Animation.AnimationListener {
    public final IncognitoAnimView animView;

    public ShowAnimListener(IncognitoAnimView animView) {
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IncognitoAnimView.getAnimBg(animView).startRevealAnim();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
