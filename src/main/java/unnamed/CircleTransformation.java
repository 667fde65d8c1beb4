/*
 * A Glide transformation that hands the crop to TransformationUtils.circleCrop, which draws into a
 * bitmap taken from the pool. All instances are equal and share one hash and disk-cache key built
 * from ID, so Glide can reuse cached results for any of them.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the picture to a circle of the target size.
 */
public class CircleTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.CircleTransformation";

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Changing ID changes this key, so crops cached under the old key no longer match.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
