/*
 * Makes the DragContentView's ball view visible when the entry animation ends; the start and
 * repeat callbacks are left empty.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.ralrilor.app.browser.ui.download.anim.DragContentView;

/**
 * Keeps the ball shown after its bounce.
 */
public class EnterAnimationListener implements Animation.AnimationListener {
    public final DragContentView view;

    public EnterAnimationListener(DragContentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end is handled, so the ball gets its visibility after the animation has run,
        // whatever state it was in while the animation played.
        view.ballView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
