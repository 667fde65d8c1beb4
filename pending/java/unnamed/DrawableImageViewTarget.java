package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageViewTarget extends ImageViewTarget {
    /**
     * Constructor that accepts the target {@link ImageView}.
     *
     * @param view The view to wrap.
     */
    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * The resource must be a Drawable; any other type fails the cast before the view changes.
     */
    @Override
    public void setResource(Object resource) {
        Drawable drawable = (Drawable) resource;
        ((ImageView) view).setImageDrawable(drawable);
    }
}
