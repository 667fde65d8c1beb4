package unnamed;

import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * The download ball's bounce when a new download starts while it is shown.
 */
public class IndicatorEnterAnimation extends ScaleAnimation {

    public IndicatorEnterAnimation() {
        super(0.8f, 1f, 0.8f, 1f, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
        setDuration(300);
        setInterpolator(new OvershootInterpolator());
    }
}
