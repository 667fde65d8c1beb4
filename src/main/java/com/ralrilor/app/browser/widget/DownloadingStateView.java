/*
 * Draws a download indicator bitmap that, while loading, falls from just above the view to just
 * below it once per second and repeats without end. updatePosition centres the bitmap and runs on
 * every layout pass. The animator's listener moves the bitmap vertically, and draw paints it at
 * the current x and y. Every path that needs the bitmap decodes it again when it is null, so
 * drawing still works after release.
 */
package com.ralrilor.app.browser.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.ralrilor.app.browser.R;

public class DownloadingStateView extends View {

    public Bitmap indicator;
    public Paint paint;
    public float x;
    public float y;
    public ValueAnimator animator;

    public DownloadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DownloadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadingStateView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        paint = new Paint();
        indicator = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_indicate);
    }

    public final void updatePosition() {
        if (indicator == null) {
            indicator = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_indicate);
        }
        // The difference is divided as an int before being stored as a float; a 101 px view and a
        // 20 px bitmap give x = 40.
        x = (getWidth() - indicator.getWidth()) / 2;
        y = (getHeight() - indicator.getHeight()) / 2;
        invalidate();
    }

    public void startLoading() {
        // Cancelling first means repeated calls leave only one animator running.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener((ValueAnimator animation) -> {
            float value = (float) animation.getAnimatedValue();
            if (indicator == null) {
                indicator = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_indicate);
            }
            x = (getWidth() - indicator.getWidth()) / 2;
            // With height 100 and a 20 px bitmap, y goes from -20 at value 0 through 40 at 0.5 to
            // 100 at 1, starting fully above the top edge and ending just below the bottom.
            y = (getHeight() + indicator.getHeight()) * value - indicator.getHeight();
            invalidate();
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void release() {
        // updatePosition reads the bitmap's size, so it runs before the bitmap is recycled and
        // nulled.
        updatePosition();
        if (indicator != null) {
            indicator.recycle();
            indicator = null;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw puts the bitmap over everything super.draw painted.
        super.draw(canvas);

        if (getWidth() == 0 || getHeight() == 0) return;

        // After release has nulled the bitmap, it is decoded again here on the next draw.
        if (indicator == null) {
            indicator = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_indicate);
        }
        canvas.drawBitmap(indicator, x, y, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recentres on every layout pass, which also replaces any animated y with the centred one.
        updatePosition();
    }
}
