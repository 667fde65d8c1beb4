/*
 * Applies a bitmap transformation to a GIF: the first frame is transformed at once and the
 * transformation is handed with it to the frame loader. Equality, hashing and disk cache keys all
 * delegate to the wrapped transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public class GifDrawableTransformation implements ResourceTransformation<GifDrawable> {
    public final ResourceTransformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(ResourceTransformation<Bitmap> wrapped) {
        DeviceUtils.checkNotNull(wrapped, "Argument must not be null");
        this.bitmapTransformation = wrapped;
    }

    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool2 bitmapPool = Glide.get(context).bitmapPool;
        Bitmap frame = drawable.getFirstFrame();
        // The frame is wrapped only to match the bitmap transformation's input type; if a
        // different resource comes back the wrapper is recycled, while a returned wrapper is kept
        // because its bitmap is still in use.
        BitmapResource bitmapResource = new BitmapResource(frame, bitmapPool);
        Resource<Bitmap> transformed = this.bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap firstFrame = transformed.get();
        drawable.state.frameLoader.setFrameTransformation(this.bitmapTransformation, firstFrame);
        // The same GIF resource is returned; the change lives in the frame loader.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            return this.bitmapTransformation.equals(((GifDrawableTransformation) o).bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.bitmapTransformation.hashCode();
    }
}
