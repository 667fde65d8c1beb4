package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ralrilor.app.browser.ui.download.anim.DragContentView;

/**
 * When the ball has dropped into the menu button, it fades out.
 */
public class DropAnimatorListener extends AnimatorListenerAdapter {
    public final DragContentView view;

    public DropAnimatorListener(DragContentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.fadeOutBall();
    }
}
