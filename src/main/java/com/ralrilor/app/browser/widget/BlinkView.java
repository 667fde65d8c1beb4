/*
 * Draws two white filled ovals side by side and animates them with a 200 ms ValueAnimator from 0
 * to 1, whose updates go to a BlinkViewUpdateListener built with the three flags passed to
 * startBlink. updateRects maps a fraction to oval bounds and invalidates; onDraw paints them.
 * scheduleBlink sets the blinking flag and posts message 1 to the BlinkViewHandler after 200 ms,
 * and stopBlink clears the flag, removes messages 1 to 3 and cancels a running animation.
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

import unnamed.BlinkViewHandler;
import unnamed.BlinkViewUpdateListener;

public class BlinkView extends View {

    public Paint paint;
    public RectF leftRect = new RectF();
    public RectF rightRect = new RectF();
    public ValueAnimator animator;
    /**
     * Pixel shift added to the x of both ovals; startBlink sets it to 0 or 15.
     */
    public int offset = 0;
    /**
     * Set by scheduleBlink, cleared by stopBlink, and read from outside through isBlinking.
     */
    public boolean blinking = false;

    /**
     * One handler per view, constructed with a reference to this view; it is sent message codes 1
     * to 3.
     */
    public Handler blinkHandler = new BlinkViewHandler(this);

    public BlinkView(Context context) {
        super(context);
        initPaint();
    }

    public BlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BlinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Static forwarders that start a blink, read the flag or return the handler for a given view.
     */
    public static void runBlink(BlinkView view, boolean first, boolean shift, boolean last) {
        view.startBlink(first, shift, last);
    }

    public static boolean isBlinking(BlinkView view) {
        return view.blinking;
    }

    public static Handler getBlinkHandler(BlinkView view) {
        return view.blinkHandler;
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void scheduleBlink() {
        // The flag goes up before message 1 is queued 200 ms ahead, the same length as one
        // animation; stopBlink undoes both.
        blinking = true;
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
        // Nothing is drawn before layout gives a non-zero size, and the rects stay empty until
        // updateRects first runs.
        if (getWidth() == 0 || getHeight() == 0) return;
        canvas.drawOval(leftRect, paint);
        canvas.drawOval(rightRect, paint);
    }


    public final void startBlink(boolean first, boolean shift, boolean last) {
        // Flags are tested in order and the last true one decides: shift alone yields 15, shift
        // plus last yields 0, and no flags keep the current offset.
        if (first) {
            offset = 0;
        }
        if (shift) {
            offset = 15;
        }
        if (last) {
            offset = 0;
        }
        // A new animator replaces the field on every call, so stopBlink only reaches the latest
        // one.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new BlinkViewUpdateListener(this, first, shift, last));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    // Squeezes both ovals vertically toward the middle as the fraction grows
    public static void updateRects(BlinkView view, float fraction) {
        // Height 40 with offset 0 puts the left oval at x 0 to 20 and the right at x 35 to 55;
        // fraction 0.25 sets both to y 10 to 30, and fraction 0.5 collapses them to zero height.
        view.leftRect.left = view.offset + 0;
        view.leftRect.right = view.getHeight() / 2 + view.offset;
        view.leftRect.top = view.getHeight() * fraction;
        view.leftRect.bottom = view.getHeight() * (1.0f - fraction);
        // Integer division by 2 means an odd height such as 41 yields ovals 20 px wide with the 15
        // px gap between them.
        view.rightRect.left = view.getHeight() / 2 + 15 + view.offset;
        view.rightRect.right = view.getHeight() / 2 * 2 + 15 + view.offset;
        view.rightRect.top = fraction * view.getHeight();
        view.rightRect.bottom = (1.0f - fraction) * view.getHeight();
        view.invalidate();
    }
}
