/*
 * RelativeLayout that lets its card, the `container` child, be dragged vertically by scrolling its
 * own content. On release it either animates the card away and notifies OnDeleteListener or
 * springs back to 0. dispatchTouchEvent drives the gesture: DOWN resets state, MOVE decides
 * whether the motion is vertical enough and calls dragBy, and UP and CANCEL choose between delete
 * and return. onLayout derives the scroll limits from `container`, which onFinishInflate must have
 * found, and computeScroll steps the Scroller that animateScroll starts.
 */
package com.ralrilor.app.browser.ui.main.switchtab.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ralrilor.app.browser.R;

import unnamed.DensityUtils;

public class SwitchTabRelativeLayout extends RelativeLayout {

    public Scroller scroller;
    public int minScrollY, maxScrollY;
    public int touchSlop;
    public LinearLayout container;
    public OnDeleteListener deleteListener;
    public boolean isScrolling;
    public int scrollDelta = 0;
    public int horizontalDelta;
    public PointF lastTouch = new PointF();
    public PointF downTouch = new PointF();
    /**
     * Set on UP or CANCEL when the finger moved past touch slop, so the final event is intercepted
     * and children do not treat a drag as a tap; the next DOWN clears it.
     */
    public boolean isIntercepting = false;

    public SwitchTabRelativeLayout(Context context) {
        super(context);
        initScroller();
    }

    public final void initScroller() {
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public SwitchTabRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public SwitchTabRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    public void resetScroll() {
        scroller.forceFinished(true);
        if(getScrollY() != 0) {
            scrollTo(0, 0);
        }
    }

    public void scrollToBottom() {
        animateScroll(getScrollY(), maxScrollY - getScrollY(), 300);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if(scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isIntercepting) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // The signs are flipped so that moving the finger up gives a positive dy, which
                // raises scrollY and moves the card up.
                float dy = -(ev.getY() - lastTouch.y);
                float dx = -(ev.getX() - lastTouch.x);
                lastTouch.set(ev.getX(), ev.getY());
                if(isScrolling) {
                    // Once vertical scrolling is locked, the parent is told not to intercept, so
                    // its horizontal drag detection cannot take the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dragBy(dy);
                    return super.dispatchTouchEvent(ev);
                }
                if(!isScrolling) {
                    // Locks into scrolling once the card is more than 50 px from rest and the
                    // vertical total exceeds the horizontal one.
                    if(Math.abs(getScrollY()) > 50) {
                        if(scrollDelta > horizontalDelta) {
                            isScrolling = true;
                        }
                    }
                    // Mostly horizontal moves, and vertical moves under 2 px, pass through without
                    // moving the card.
                    if(Math.abs(dx) > Math.abs(dy) || Math.abs(dy) < 2) {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                horizontalDelta += dx;
                dragBy(dy);
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_DOWN: {
                isScrolling = false;
                isIntercepting = false;
                scroller.forceFinished(true);
                scrollDelta = getScrollY();
                horizontalDelta = 0;
                lastTouch.set(ev.getX(), ev.getY());
                downTouch.set(ev.getX(), ev.getY());
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the pointer at index 0 lifts, tracking continues from pointer 1, otherwise
                // from pointer 0, so lastTouch does not jump to the lifted finger.
                int remaining = ev.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(ev.getX(remaining), ev.getY(remaining));
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // This is the straight-line distance from DOWN; for example, 30 px across and 40
                // px down gives 50 px.
                double dX = Math.pow(ev.getX() - downTouch.x, 2);
                double dY = Math.pow(ev.getY() - downTouch.y, 2);
                double distance = Math.sqrt(dX + dY);
                if(distance > touchSlop) {
                    isIntercepting = true;
                }
                scrollDelta = 0;
                horizontalDelta = 0;
                lastTouch.set(ev.getX(), ev.getY());
                // Also runs on CANCEL. Threshold is half the spare
                // height minus 21dp, e.g. (1200 - 800) / 2 - 63 = 137 px at 3x.
                int minOffsetY = (getHeight() - container.getHeight()) / 2 - DensityUtils.dp2px(getContext(), 21.0F);
                if(getScrollY() >= minOffsetY) {
                    scrollToBottom();
                    // The listener receives 300, the same value used as the scroll duration.
                    if(deleteListener != null) deleteListener.onDelete(300);
                } else {
                    // Scrolling by -scrollY over 300 ms returns the card to rest at 0.
                    animateScroll(getScrollY(), -getScrollY(), 300);
                }
                isScrolling = false;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With a height of 1200 px and a container of 800 px, half the spare space is 200, so
        // maxScrollY is 1000, enough to scroll the card fully off the top.
        int minOffsetY = (getHeight() - container.getHeight()) / 2;
        maxScrollY = container.getHeight() + minOffsetY;
        minOffsetY = (getHeight() - container.getHeight()) / 2 - DensityUtils.dp2px(getContext(), 90.0F);
        minScrollY = minOffsetY;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.ll_item_switch_tab_container);
    }

    public final void animateScroll(int startY, int dY, int duration) {
        // There is nothing to animate from rest with no distance; any other pair starts the
        // Scroller, and invalidate leads to computeScroll stepping it.
        if(startY == 0 && dY == 0) return;
        scroller.startScroll(0, startY, 0, dY, duration);
        invalidate();
    }

    public final void dragBy(float dy) {
        // dy is added to the int field with its fraction dropped, then the position is clamped to
        // maxScrollY when it would reach or pass it and to -minScrollY when it would reach or fall
        // below that.
        scrollDelta += dy;
        if(getScrollY() + dy >= maxScrollY) scrollDelta = maxScrollY;
        if(getScrollY() + dy <= -minScrollY) scrollDelta = -minScrollY;
        scrollTo(0, scrollDelta);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int deletePostion);
    }
}
