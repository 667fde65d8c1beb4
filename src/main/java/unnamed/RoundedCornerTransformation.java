/*
 * Glide bitmap transformation that copies the input into a bitmap of the same size in ARGB_8888
 * with its corners rounded by the radius given at construction. The output bitmap comes from
 * Glide's bitmap pool, or is created fresh when the pool returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends BitmapTransformation {
    /**
     * Static field holding the radius of the most recently constructed instance.
     */
    public static float radius;
    private final float mRadius;
    /**
     * cornerRadius sets this instance's radius and also overwrites the static radius.
     */
    public RoundedCornerTransformation(int cornerRadius, int i, int i2) {
        radius = cornerRadius;
        mRadius = cornerRadius;
    }
    @Override
    public void updateDiskCacheKey(MessageDigest md) {
    }
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null input yields null rather than an exception.
        if (toTransform == null) {
            return null;
        }
        Bitmap outputBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (outputBitmap == null) {
            // Same size and config as the pooled request, so the drawing below works the same for
            // either source.
            outputBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        // The CLAMP shader paints source pixels at their own positions; only the rounded rectangle
        // is filled, so the corners outside it receive no paint.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle spans the full bitmap. For example, a 200x100 input with radius 16 gets a
        // 16-pixel arc at each corner.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, toTransform.getWidth() - 0.0f, toTransform.getHeight() - 0.0f), mRadius, mRadius, paint);
        return outputBitmap;
    }
}
