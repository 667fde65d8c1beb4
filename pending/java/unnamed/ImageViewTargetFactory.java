/*
 * Chooses the ImageView target for a resource class. Bitmap gets a BitmapViewTarget, and Drawable
 * or any subclass of it gets a DrawableViewTarget. Any other class throws
 * IllegalArgumentException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTargetFactory {
    public <Z> TypedViewTarget<ImageView, Z> buildTarget(final ImageView imageView, final Class<Z> clazz) {
        // Bitmap is a final class, so matching it by equality gives the same result as
        // isAssignableFrom.
        if (Bitmap.class.equals(clazz)) {
            return (TypedViewTarget<ImageView, Z>) new BitmapViewTarget(imageView);
        }
        if (Drawable.class.isAssignableFrom(clazz)) {
            return (TypedViewTarget<ImageView, Z>) new DrawableViewTarget(imageView);
        }
        throw new IllegalArgumentException(StringHelper.concat("Unhandled class: ", clazz, ", try .as*(Class).transcode(ResourceTranscoder)"));
    }
}
