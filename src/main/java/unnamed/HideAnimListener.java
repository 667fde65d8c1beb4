/*
 * Acts only when the incognito panel's hide animation ends: the panel's container is set to GONE,
 * then the view's own anim listener, if one is set, gets onAnimEnd.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimView;

/**
 * Once the incognito panel has slid away, it is hidden and its listener is told.
 */
public class HideAnimListener implements Animation.AnimationListener {
    public final IncognitoAnimView animView;

    public HideAnimListener(IncognitoAnimView animView) {
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The container is hidden before the callback runs, so the listener already finds the
        // panel gone.
        IncognitoAnimView.getContainer(animView).setVisibility(View.GONE);
        if (IncognitoAnimView.getAnimListener(animView) != null) {
            IncognitoAnimView.getAnimListener(animView).onAnimEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
