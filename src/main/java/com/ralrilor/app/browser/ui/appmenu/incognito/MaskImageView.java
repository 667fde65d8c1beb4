/*
 * Image view that draws a mask bitmap over its image at the position maskX, maskY. startMaskAnim
 * scales the mask to a quarter of the view height and starts a 0 to 1 animator. That animator's
 * update listener gets this view and an operation id and reaches the position and listener through
 * the static helpers. maskY starts at -1, so nothing is drawn over the image until a position is
 * set.
 */
package com.ralrilor.app.browser.ui.appmenu.incognito;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ralrilor.app.browser.R;

import android.support.v7.widget.AppCompatImageView;
import unnamed.MaskUpdateListener;

public class MaskImageView extends AppCompatImageView {
    public float maskX;
    public float maskY = -1;
    public Paint maskPaint;
    public Bitmap maskBitmap;

    public MaskAnimListener animListener;


    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public static float setMaskY(MaskImageView view, float maskY) {
        view.maskY = maskY;
        return maskY;
    }

    public static float setMaskX(MaskImageView view, float maskX) {
        view.maskX = maskX;
        return maskX;
    }

    public static Bitmap getMaskBitmap(MaskImageView view) {
        return view.maskBitmap;
    }

    public static MaskAnimListener getAnimListener(MaskImageView view) {
        return view.animListener;
    }

    public final void initPaint() {
        maskPaint = new Paint();
    }

    /**
     * Operation id 1 gives a 400 ms decelerating run, and any other id gives 300 ms accelerating.
     * IncognitoAnimBg passes 2.
     */
    public void startMaskAnim(int operationId) {
        Bitmap maskRawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.incognito_mask);
        // The view height is divided by 4 in integer math before the float conversion. Example:
        // height 2000 gives 500, and a mask 250 px tall then scales by 2.
        float scaleHeight = getHeight() / 4;
        int bitmapWidth = maskRawBitmap.getWidth();
        int bitmapHeight = maskRawBitmap.getHeight();
        float scale = scaleHeight / (float) bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(0);
        maskBitmap = Bitmap.createBitmap(maskRawBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        // createBitmap can return the source itself when nothing changes, so the raw bitmap is
        // recycled only when a separate copy was made.
        if (maskBitmap != maskRawBitmap) {
            maskRawBitmap.recycle();
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        if (operationId == 1) {
            valueAnimator.setDuration(400);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
        }
        valueAnimator.addUpdateListener(new MaskUpdateListener(this, operationId));
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -1 on either coordinate means no position has been set yet.
        if (maskX == -1 || maskY == -1) {
            return;
        }
        if (maskBitmap == null) {
            return;
        }
        canvas.drawBitmap(maskBitmap, maskX, maskY, maskPaint);
    }

    public void setOnAnimListener(MaskAnimListener listener) {
        animListener = listener;
    }

    /**
     * Declares no methods and is only stored for the static getter.
     */
    public interface MaskAnimListener {

    }
}
