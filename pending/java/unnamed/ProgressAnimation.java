/*
 * On every animation frame, passes the interpolated time straight to the PullRefreshLayout's
 * setAnimationProgress, with no transformation applied.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ProgressAnimation extends Animation {

    public final PullRefreshLayout animatedView;

    public ProgressAnimation(PullRefreshLayout layout) {
        this.animatedView = layout;
    }

    @Override
    public void applyTransformation(float pct, Transformation transform) {
        this.animatedView.setAnimationProgress(pct);
    }
}
