/*
 * Glide bitmap transformation that rounds the corners of a loaded image. It paints a rounded
 * rectangle as a mask, then draws the source through it with SRC_IN, so only pixels inside the
 * mask survive. The corner radius comes from a dimension resource while the context is still
 * reachable, and is 12 pixels otherwise. Any exception returns the source bitmap unchanged.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.talvirio.sdk.R;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedBitmapTransform extends BitmapTransformation {

    /**
     * Held weakly, so a cached transformation does not keep an activity alive.
     */
    public WeakReference<Context> contextRef = null;

    public RoundedBitmapTransform(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap roundedBitmap;
        try {

            // Fallback radius in pixels, used when the context has been collected.
            int radius = 12;

            if (contextRef.get() != null) {
                radius = (int) contextRef.get().getResources().getDimension(R.dimen.banner_icon_radius);
            }

            BitmapDrawable bitmapDrawable = null;
            if (contextRef.get() != null) {
                bitmapDrawable = new BitmapDrawable(contextRef.get().getResources(), bitmap);
            }

            // The output takes the source bitmap's own size, not outWidth or outHeight.
            roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(roundedBitmap);


            //mask
            RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            mCanvas.drawRoundRect(rectF, radius, radius, paint);

            //draw src
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            if (bitmapDrawable != null) {
                bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            // The layer saved with the SRC_IN paint is composited onto the mask on restore. Source
            // pixels land only where the mask is opaque, so the corners come out transparent.
            mCanvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
            if (bitmapDrawable != null) {
                bitmapDrawable.draw(mCanvas);
            }
            mCanvas.restore();

        } catch (Exception e) {
            return bitmap;
        }
        return roundedBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
