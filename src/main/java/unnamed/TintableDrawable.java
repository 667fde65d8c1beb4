package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable tinted from a colour state list: the colour follows the drawable's state.
 */
public class TintableDrawable extends BitmapDrawable {
    public ColorStateList tint;

    public TintableDrawable(Resources resources, Bitmap bitmap, boolean tintNow) {
        super(resources, bitmap);
    }

    public void setTint(ColorStateList tint) {
        if (this.tint != tint) {
            this.tint = tint;
            updateTint();
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = updateTint();
        return super.onStateChange(stateSet) || changed;
    }

    /**
     * Applies the tint's colour for the current state. Returns whether there was a tint.
     */
    public boolean updateTint() {
        if (tint == null) {
            return false;
        }
        setColorFilter(tint.getColorForState(getState(), 0), PorterDuff.Mode.SRC_IN);
        return true;
    }
}
