/*
 * Decaying sine interpolator that overshoots and settles at 1.
 */
package unnamed;

import android.animation.TimeInterpolator;

public class ElasticInterpolator implements TimeInterpolator {

    public float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        // Input 0 gives sin(-π/2) + 1 = 0; at input 1 the 2^-10 factor leaves about 1.
        return (float) (Math.pow(2, -10 * input)
                * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
    }
}
