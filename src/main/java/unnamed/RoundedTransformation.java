/*
 * Glide transformation that rounds a bitmap's corners with a radius of a quarter of its shorter
 * side. Equality, hash and the disk cache key all come from the fixed ID, so every instance shares
 * cache entries.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Rounds the picture's corners by a quarter of its shorter side.
 */
public class RoundedTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.RoundedTransformation";

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A 400x300 bitmap gives 300 / 4 = 75; sides under 4 give 0, which is raised to 1 below.
        int radius = Math.min(toTransform.getWidth(), toTransform.getHeight()) / 4;
        return TransformationUtils.roundedCorners(pool, toTransform, Math.max(radius, 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
