/*
 * RecyclerView that filters touches by position before normal handling. dispatchTouchEvent drops
 * DOWN and MOVE events in the top or bottom fifth of its height. onInterceptTouchEvent takes a
 * gesture from the children when it starts in the left or right fifth or moves more than 20 px
 * sideways. The DOWN position recorded in dispatchTouchEvent is what the intercept check measures
 * from, and resetTouchState clears the drag flag and the offset on each DOWN, UP and CANCEL.
 */
package com.ralrilor.app.browser.ui.main.switchtab.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.DensityUtils;
import android.util.Log;

public class SwitchTabRecyclerView extends RecyclerView {

    public PointF downPoint = new PointF();
    public PointF lastPoint = new PointF();

    public int horizontalOffset = 0;
    /**
     * Once set, onInterceptTouchEvent returns true for every event until resetTouchState clears
     * it.
     */
    public boolean isDragging = false;

    public SwitchTabRecyclerView(Context context) {
        super(context);
        init();
    }

    public SwitchTabRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchTabRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        DensityUtils.dp2px(getContext(), 50.0F);
    }

    public final boolean isInSwipeZone(float y) {
        // The thresholds use integer division: for a height of 1000 the bottom zone is y >= 800
        // and the top zone is y <= 200, so only 200 < y < 800 counts.
        boolean isInBottomZone = y >= getHeight() * 4 / 5;
        boolean isInTopZone = y <= getHeight() / 5;
        return  !isInBottomZone && !isInTopZone;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(isDragging) return true;
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // horizontalOffset is measured from the DOWN point. More than 20 px in either
                // direction starts a drag.
                horizontalOffset = (int) (e.getX() - downPoint.x);
                if(Math.abs(horizontalOffset) > 20) {
                    isDragging = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // A DOWN in the outer fifths is intercepted at once so children never see it; for
                // example, a width of 1080 gives x < 216 or x > 864.
                if(e.getX() < getWidth() / 5 || e.getX() > getWidth() / 5 * 4) {
                    return true;
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downPoint.set(e.getX(), e.getY());
                lastPoint.set(e.getX(), e.getY());
                resetTouchState();
                break;
            }
            case MotionEvent.ACTION_UP: {
                lastPoint.set(0, 0);
                downPoint.set(0, 0);
                resetTouchState();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                lastPoint.set(0, 0);
                downPoint.set(0, 0);
                resetTouchState();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // dX is measured from the previous MOVE, not from DOWN, and is summed into
                // horizontalOffset. Moves of 2 px or more return true directly; smaller ones reach
                // super.onTouchEvent at the end and return its result.
                int dX = (int) (e.getX() - lastPoint.x);
                horizontalOffset += dX;
                lastPoint.set(e.getX(), e.getY());
                if(Math.abs(dX) >= 2) {
                    super.onTouchEvent(e);
                    return true;
                }
                break;
            }
            default: {
                Log.d("SwitchTabRecyclerVIew", "unknow event to handle = " + e.getAction());
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                downPoint.set(event.getX(), event.getY());
                lastPoint.set(event.getX(), event.getY());
                resetTouchState();
                // Returning false for DOWN outside the middle band means the gesture is not
                // handled here, so no later events of it are delivered to this view.
                if(!isInSwipeZone(event.getY())) {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                downPoint.set(0, 0);
                lastPoint.set(0, 0);
                resetTouchState();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A MOVE that drifts into the top or bottom fifth is dropped rather than passed on
                // to scrolling or to children.
                if(!isInSwipeZone(event.getY())) {
                    return false;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public final void resetTouchState() {
        horizontalOffset = 0;
        isDragging = false;
    }
}
