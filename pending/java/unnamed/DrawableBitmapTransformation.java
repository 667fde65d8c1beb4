/*
 * Runs a Bitmap transformation on a Drawable resource. The Drawable is converted into a Bitmap
 * resource using the engine's bitmap pool, the wrapped transformation is applied, and the result
 * is wrapped back as a Drawable resource. Cache key, equality and hash all come from the wrapped
 * transformation alone, so two instances that differ only in isRequired compare equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public class DrawableBitmapTransformation implements ImageTransformation<Drawable> {
    public final ImageTransformation<Bitmap> wrapped;
    /**
     * Decides what a failed conversion does: false passes the original resource through unchanged,
     * and true throws IllegalArgumentException.
     */
    public final boolean isRequired;

    public DrawableBitmapTransformation(ImageTransformation<Bitmap> wrapped, boolean isRequired) {
        this.wrapped = wrapped;
        this.isRequired = isRequired;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DrawableBitmapTransformation) {
            return this.wrapped.equals(((DrawableBitmapTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public ImageResource<Drawable> transform(Context context, ImageResource<Drawable> resource, int width, int height) {
        ReusableBitmapPool bitmapPool = ImageEngine.get(context).bitmapPool;
        Drawable drawable = resource.get();
        // A null result means the Drawable could not be converted; the branches below handle that
        // case.
        ImageResource<Bitmap> bitmapResource = DrawableBitmapConverter.convert(bitmapPool, drawable, width, height);
        if (bitmapResource != null) {
            ImageResource<Bitmap> transformed = this.wrapped.transform(context, bitmapResource, width, height);
            // An unchanged result means there is nothing new to show, so the converted bitmap is
            // recycled and the caller's original resource is returned.
            if (!transformed.equals(bitmapResource)) {
                return (ImageResource<Drawable>) (ImageResource) DrawableResourceFactory.obtain(context.getResources(), transformed);
            }
            transformed.recycle();
            return resource;
        } else if (!this.isRequired) {
            return resource;
        } else {
            throw new IllegalArgumentException(TextBuilder.concat("Unable to convert ", drawable, " to a Bitmap"));
        }
    }
}
