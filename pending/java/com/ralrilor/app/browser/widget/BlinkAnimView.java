/*
 * Draws two white filled ovals side by side and animates them with a 200 ms ValueAnimator running
 * from 0 to 1. Its updates go to a BlinkAnimUpdateListener built with the three flags passed to
 * startBlink. updateRects turns a fraction into the ovals' bounds and invalidates, and onDraw
 * paints them. scheduleBlink posts message 1 to the BlinkAnimHandler after 200 ms, while stopBlink
 * removes messages 1 to 3 and cancels a running animation.
 */
package com.ralrilor.app.browser.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import unnamed.BlinkAnimHandler;
import unnamed.BlinkAnimUpdateListener;

public class BlinkAnimView extends View {

    public Paint paint;
    public RectF leftRect = new RectF();
    public RectF rightRect = new RectF();
    public ValueAnimator animator;
    /**
     * Horizontal shift in pixels added to both ovals; startBlink sets it to 0 or 15.
     */
    public int offset = 0;
    /**
     * Cleared by stopBlink and read from outside through isBlinking.
     */
    public boolean blinking = false;

    /**
     * Each view gets its own handler, constructed with a reference to the view; the message codes
     * it receives are 1 to 3.
     */
    public Handler blinkHandler = new BlinkAnimHandler(this);

    public BlinkAnimView(Context context) {
        super(context);
        initPaint();
    }

    public BlinkAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BlinkAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Static forwarders that let code holding only a view reference start a blink, read the flag
     * or reach the handler.
     */
    public static void runBlink(BlinkAnimView view, boolean first, boolean shift, boolean last) {
        view.startBlink(first, shift, last);
    }

    public static boolean isBlinking(BlinkAnimView view) {
        return view.blinking;
    }

    public static Handler getBlinkHandler(BlinkAnimView view) {
        return view.blinkHandler;
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Queues message 1 for 200 ms later, matching one animation's duration; the blinking flag is
     * not changed here.
     */
    public void scheduleBlink() {
        blinkHandler.sendEmptyMessageDelayed(1, 200);
    }

    public void stopBlink() {
        blinking = false;
        if (blinkHandler != null) {
            blinkHandler.removeMessages(1);
            blinkHandler.removeMessages(2);
            blinkHandler.removeMessages(3);
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until layout gives a non-zero size; before the first updateRects both
        // rects are empty, so nothing would show anyway.
        if (getWidth() == 0 || getHeight() == 0) return;
        canvas.drawOval(leftRect, paint);
        canvas.drawOval(rightRect, paint);
    }


    public final void startBlink(boolean first, boolean shift, boolean last) {
        // Flags are checked in order, so a later true flag wins: shift alone gives offset 15,
        // shift with last gives 0, and with every flag false the previous offset is kept.
        if (first) {
            offset = 0;
        }
        if (shift) {
            offset = 15;
        }
        if (last) {
            offset = 0;
        }
        // Each call stores a fresh animator in the field, so stopBlink can only cancel the one
        // created last.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new BlinkAnimUpdateListener(this, first, shift, last));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    // Squeezes both ovals vertically toward the middle as the fraction grows
    public static void updateRects(BlinkAnimView view, float fraction) {
        // With height 40 and offset 15, the left oval spans x 15 to 35 and the right one x 50 to
        // 70, leaving a 15 px gap; at fraction 0.25 both run from y 10 to 30, and at 0.5 their
        // height is zero.
        view.leftRect.left = view.offset + 0;
        view.leftRect.right = view.getHeight() / 2 + view.offset;
        view.leftRect.top = view.getHeight() * fraction;
        view.leftRect.bottom = view.getHeight() * (1.0f - fraction);
        // getHeight() / 2 is integer division, so a 41 px tall view gives ovals 20 px wide.
        view.rightRect.left = view.getHeight() / 2 + 15 + view.offset;
        view.rightRect.right = view.getHeight() / 2 * 2 + 15 + view.offset;
        view.rightRect.top = fraction * view.getHeight();
        view.rightRect.bottom = (1.0f - fraction) * view.getHeight();
        view.invalidate();
    }
}
