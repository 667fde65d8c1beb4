/*
 * Corner shadow offsets: with includeShadow, offset·(1 − cos 45°), about 0.29·offset, is added to
 * x or to 1.5·x; without it, x or 1.5·x is returned. E.g. x = 10, offset = 4 gives about 11.17, or
 * about 16.17 for the scaled form.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class CornerShadowMath extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0D));

    public static float adjustOffset(float x, float offset, boolean includeShadow) {
        if(includeShadow) {
            return (float)(((double)offset * (1.0D - COS_45)) + (double)x);
        } else {
            return x;
        }
    }

    public static float adjustScaledOffset(float x, float offset, boolean includeShadow) {
        if(includeShadow) {
            return (float)(((1.5F * x) + ((double)offset * (1.0D - COS_45))));
        } else {
            return 1.5F * x;
        }
    }
}
