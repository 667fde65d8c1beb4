package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableResource extends BaseDrawableResource<Drawable> {

    /**
     * Returns null for a null drawable rather than wrapping it.
     */
    public static Resource<Drawable> wrap(Drawable drawable) {
        if (drawable != null) {
            return new DrawableResource(drawable);
        }

        return null;
    }
    /**
     * Returns the size in bytes of the wrapped resource.
     *
     * @return the size of the wrapped resource in bytes
     */
    @Override
    public int getSize() {
        // For example, a 100 x 50 drawable reports 100 * 50 * 4 = 20000 bytes.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Four bytes per pixel.
        int bytes = width * height * 4;
        // At least 1 is returned, even for drawables without a valid width or height.
        return Math.max(1, bytes);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    public DrawableResource(Drawable drawable) {
        super(drawable);
    }
    /**
     * Returns the concrete {@link Class} for resource represented by this wrapped
     * {@link Resource}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<Drawable> getResourceClass() {
        // This is the runtime class, so a subclass such as BitmapDrawable reports its own class.
        return (Class<Drawable>) drawable.getClass();
    }

}
