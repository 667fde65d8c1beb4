/*
 * Applies a stored visibility to one view when an animator ends, so a fade can finish as visible,
 * invisible or gone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralrilor.app.browser.ui.home.HomePageViewMain;

/**
 * Gives a home-page icon its final visibility when its fade ends.
 */
public class FadeEndListener extends AnimatorListenerAdapter {
    public final HomePageViewMain page;
    public final View view;
    /**
     * Passed straight to View.setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE.
     */
    public final int finalVisibility;

    public FadeEndListener(HomePageViewMain page, View view, int finalVisibility) {
        this.page = page;
        this.view = view;
        this.finalVisibility = finalVisibility;
    }

    /**
     * onAnimationEnd also runs after a cancel, so a cancelled fade still leaves the view with its
     * final visibility.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(finalVisibility);
    }
}
