/*
 * Moves the refresh circle toward its end offset while the arrow scale shrinks from 1 to 0.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ProgressOffsetAnimation extends Animation {

    public final RefreshLayout layout;

    public ProgressOffsetAnimation(RefreshLayout layout) {
        super();

        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int toTarget = !layout.usingCustomStart ? layout.spinnerOffsetEnd - Math.abs(layout.originalOffsetTop)
                : layout.spinnerOffsetEnd;

        // Interpolates from the start to the target and subtracts the circle's current top to get
        // a relative offset: with from 0, target 24, time 0.5 and top 5, the offset is 12 - 5 = 7.
        int targetTop = (layout.from + (int) ((toTarget - layout.from) * interpolatedTime))
                - layout.circleView.getTop();
        layout.setTargetOffsetTopAndBottom(targetTop);

        ProgressDrawable progress = layout.progress;
        float arrowScale = 1.0F - interpolatedTime;
        ProgressDrawable.Ring ring = progress.ring;
        if (arrowScale != ring.arrowScale) {
            ring.arrowScale = arrowScale;
        }
        progress.invalidateSelf();
    }
}
