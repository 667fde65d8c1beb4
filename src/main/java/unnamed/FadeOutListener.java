package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.ralrilor.app.browser.ui.download.anim.DragContentView;

/**
 * Hides the ball's container when it has faded out, and puts the ball back in its place.
 */
public class FadeOutListener implements Animation.AnimationListener {
    public final DragContentView view;

    public FadeOutListener(DragContentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.ballView.setTranslationX(0);
        view.ballView.setTranslationY(0);
        view.ballView.setScaleX(1);
        view.ballView.setScaleY(1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
