/*
 * Encodes a drawable resource to bytes. A bitmap drawable's Bitmap is wrapped in a new pooled
 * handle and passed to the bitmap converter. A gif drawable's handle is passed as it is to the gif
 * converter. Any other drawable gives null, so callers must handle a null result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Converts a {@link Drawable} resource to bytes by delegating {@link BitmapDrawable}s and gif
 * drawables to their own converters.
 */
public final class DrawableBytesEncoder implements ResourceConverter<Drawable, byte[]> {
    public final BitmapReusePool bitmapPool;
    public final ResourceConverter<Bitmap, byte[]> bitmapEncoder;
    public final ResourceConverter<GifImageDrawable, byte[]> gifEncoder;

    public DrawableBytesEncoder(BitmapReusePool bitmapPool,
                                ResourceConverter<Bitmap, byte[]> bitmapEncoder,
                                ResourceConverter<GifImageDrawable, byte[]> gifEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override
    public ResourceHandle<byte[]> encode(ResourceHandle<Drawable> toEncode,
                                         Options options) {
        Drawable drawable = toEncode.get();

        if (drawable instanceof BitmapDrawable) {
            // A new handle is built around the drawable's bitmap and bitmapPool; the incoming
            // drawable handle is not passed on in this branch.
            return bitmapEncoder.encode(PooledBitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifImageDrawable) {
            // Generics cannot turn ResourceHandle<Drawable> into ResourceHandle<GifImageDrawable>,
            // so the cast goes through the raw type. The cast is unchecked and relies on the
            // instanceof test above.
            return gifEncoder.encode((ResourceHandle<GifImageDrawable>) (ResourceHandle) toEncode, options);
        } else {
            return null;
        }
    }
}
