/*
 * Maps animation progress t to (t - 1)^5 + 1, fast at first and easing into 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float values) {
        values = values - 1.0F;
        // For example, 0.5 gives -0.03125 + 1 = 0.96875. 0 maps to 0 and 1 maps to 1.
        return values * values * values * values * values + 1.0F;
    }
}
