/*
 * Ends a hide animation on a download indicator view: when the animation ends it resets
 * translation to zero and scale to one, then sets the view GONE, so the next show starts
 * untransformed.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public class HideAnimationListener implements Animation.AnimationListener {

    public final DownloadIndicatorView view;

    public HideAnimationListener(DownloadIndicatorView view) {
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
