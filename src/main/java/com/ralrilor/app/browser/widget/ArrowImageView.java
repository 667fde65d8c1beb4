/*
 * An AppCompatImageView that can paint a small grey filled triangle in its bottom-right corner on
 * top of the image. setArrowEnabled sets the flag onDraw checks and adjusts the padding. init
 * sizes the triangle at 4 dp per side through DensityUtils.dpToPx.
 */
package com.ralrilor.app.browser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.DensityUtils;
import android.support.v7.widget.AppCompatImageView;

public class ArrowImageView extends AppCompatImageView {

    public ArrowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArrowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowImageView(Context context) {
        this(context, null, 0);
    }

    /**
     * Off by default, so the view draws as a plain image until setArrowEnabled(true).
     */
    public boolean arrowEnabled = false;

    public Paint paint;
    public int arrowWidth;
    public int arrowHeight;

    public final void init() {
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        arrowWidth = DensityUtils.dpToPx(getContext(), 4);
        arrowHeight = DensityUtils.dpToPx(getContext(), 4);
    }

    public void setArrowEnabled(boolean enable) {
        this.arrowEnabled = enable;
        if (arrowEnabled) {
            setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With the arrow on, 1 dp of right and 2 dp of bottom padding pull the image slightly
            // away from the corner holding the triangle; turning it off sets all four paddings to
            // zero, discarding any set elsewhere.
            setPadding(0, 0, DensityUtils.dpToPx(getContext(), 1), DensityUtils.dpToPx(getContext(), 2));
        } else {
            setScaleType(ImageView.ScaleType.FIT_CENTER);
            setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw runs first so the triangle is painted over the image.
        super.onDraw(canvas);
        if (!arrowEnabled) return;
        if (getWidth() == 0 || getHeight() == 0) return;
        // small filled triangle in the bottom-right corner
        Path arrawPath = new Path();
        // The path runs along the right and bottom edges: in a 48 by 48 view with 8 px sides its
        // corners are (48,40), (48,48) and (40,48).
        arrawPath.moveTo(getWidth(), getHeight() - arrowHeight);
        arrawPath.lineTo(getWidth(), getHeight());
        arrawPath.lineTo(getWidth() - arrowWidth, getHeight());
        arrawPath.lineTo(getWidth(), getHeight() - arrowHeight);
        canvas.drawPath(arrawPath, paint);
    }
}
