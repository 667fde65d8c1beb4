/*
 * Draws its image clipped to a rounded rectangle and sizes itself square in onMeasure. The measure
 * step takes the side length from whichever dimension the parent fixed. onDraw then renders the
 * drawable through the image matrix into an off-screen bitmap and paints that bitmap with corners
 * of currentRound pixels. setRoundCornerRadius changes the radius and redraws, and setFillMode
 * clears the padding that both steps subtract.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvirio.sdk.util.LogUtils;

public class SquareRoundImageView extends ImageView {

    public static final String TAG = "SquareRoundImageView";
    /**
     * Shared across draws; each onDraw replaces its shader with a new BitmapShader.
     */
    public Paint mPaint;
    /**
     * Corner radius in pixels, used as both the x and y radius of the rounded rectangle.
     */
    public int currentRound = 10;

    public SquareRoundImageView(Context context) {
        this(context,null);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Center-crop gives the image matrix, which drawable2Bitmap applies, a scale that makes
        // the image cover the view.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Paints the drawable into a view-sized ARGB bitmap after applying the image matrix, so the
     * bitmap already holds the scaled and placed image that the shader samples. A null drawable
     * returns null.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(getWidth(),
                getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = getImageMatrix();
        if (matrix!=null) {
            canvas.concat(matrix);
        }
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Matrix imageMatrix = getImageMatrix();
        if (drawable == null) {
            return;
        }
        // A zero intrinsic size leaves nothing to scale, so drawing is skipped.
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        // The rounded path runs unless the matrix is null and both the top and left padding are
        // zero; in that case the drawable is drawn directly, without rounding.
        if (!(imageMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0)) {
            int saveCount = canvas.getSaveCount();
            canvas.save();

            // getCropToPadding exists from API 16, hence the version check; the clip keeps drawing
            // inside the padded area, offset by the scroll position.
            if (Build.VERSION.SDK_INT >= 16) {
                if (getCropToPadding()) {
                    final int scrollX = getScrollX();
                    final int scrollY = getScrollY();
                    canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                            scrollX + getRight() - getLeft() - getPaddingRight(),
                            scrollY + getBottom() - getTop() - getPaddingBottom());
                }
            }

            // Moves the origin to the content area so that the rectangle starting at 0,0 sits
            // inside the padding.
            canvas.translate(getPaddingLeft(), getPaddingTop());

            Bitmap b = drawable2Bitmap(drawable);
            BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            mPaint.setShader(shader);

            // Content-area size: a 120 by 120 view with 10 padding on each side gives a 100 by 100
            // rectangle.
            RectF rect = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
            canvas.drawRoundRect(rect, currentRound, currentRound, mPaint);

            // Restores the count read before save, undoing both the clip and the translation.
            canvas.restoreToCount(saveCount);
        } else {
            drawable.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        int realHeight = MeasureSpec.getSize(heightMeasureSpec);

        realWidth = realWidth - getPaddingLeft() - getPaddingRight();
        realHeight = realHeight - getPaddingTop() - getPaddingBottom();
        LogUtils.logDebug(TAG,"before width:"  + realWidth + "---height:" + realHeight + "----mode  widthmode:" +  widthMode + "---heightmode:" + heightMode);
        // Only the width is fixed, so the height becomes exactly the padded width; an exact width
        // of 300 with 10 padding on the left and right gives a height spec of 280.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth,MeasureSpec.EXACTLY);
            LogUtils.logDebug(TAG,"width exactly---width:" + realWidth + "---height:" + realWidth);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight,MeasureSpec.EXACTLY);
            LogUtils.logDebug(TAG,"height exactly---width:" + realHeight + "---height:" + realHeight);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            if (realWidth > realHeight) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight,MeasureSpec.EXACTLY);
                realWidth = realHeight;
            } else if (realWidth <= realHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth,MeasureSpec.EXACTLY);
                realHeight = realWidth;
            }
            LogUtils.logDebug(TAG,"width and height exactly ---- width:" + realWidth + "----height:" + realHeight);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.logDebug(TAG, "final widthMeasureSpec:" + widthMeasureSpec + "---heightMeasureSpec:" + heightMeasureSpec);
    }

    /**
     * Clearing the padding makes the content area the whole view in both onMeasure and onDraw.
     */
    public void setFillMode() {
        setPadding(0,0,0,0);
    }

    /**
     * invalidate redraws with the new radius; measurement is not affected.
     */
    public void setRoundCornerRadius(int currentRound) {
        this.currentRound = currentRound;
        invalidate();
    }
}
