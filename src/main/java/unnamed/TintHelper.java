package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Tints an image view's drawable with a colour list that follows the view's state (enabled,
 * pressed, ...). No tint leaves the drawable's own colours.
 */
public class TintHelper {
    /**
     * A view tinted by a TintHelper.
     */
    public interface Host {
    }

    public final ImageView view;
    public ColorStateList tint;

    public TintHelper(ImageView view, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
    }

    public void apply() {
        if (tint == null) {
            view.clearColorFilter();
        } else {
            view.setColorFilter(tint.getColorForState(view.getDrawableState(), tint.getDefaultColor()), PorterDuff.Mode.SRC_IN);
        }
    }
}
