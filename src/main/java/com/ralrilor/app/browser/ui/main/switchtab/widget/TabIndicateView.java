/*
 * Draws a thin translucent track across the view, with a thicker pill marking the current tab's
 * share of the width, and lets the user choose a tab by touching along it. Callers supply tabCount
 * and the index, and onLayout records the size. onDraw does nothing until all four values are set
 * and there is more than one tab. Touches go through a GestureDetector whose listener is given
 * this view. On release or cancel, the index is taken from the touch x and reported to
 * changeListener, which is cast to TabSwitchAdapter. handleScroll maps an x position to an index
 * and scrolls that adapter's recyclerView when the index changes.
 */
package com.ralrilor.app.browser.ui.main.switchtab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralrilor.app.browser.R;

import unnamed.DensityUtils;
import unnamed.ScreenshotSettings;
import unnamed.TabIndicateGestureListener;
import unnamed.TabSwitchAdapter;

public class TabIndicateView extends View {

    /**
     * -1 marks a value that has not been set, and onDraw draws nothing while any of these four is
     * -1.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int tabCount = -1;
    public int currentIndex = -1;

    public Paint indicatorPaint;
    public Paint backgroundPaint;
    /**
     * Track height in pixels (1dp); the current-tab pill is twice this height.
     */
    public int strokeWidth;

    public GestureDetector gestureDetector;
    public GestureDetector.OnGestureListener gestureListener;
    public OnIndicateChangeListener changeListener;

    /**
     * Each constructor creates the gesture listener before calling initPaints, because initPaints
     * builds the GestureDetector from that listener.
     */
    public TabIndicateView(Context context) {
        super(context);
        gestureListener = new TabIndicateGestureListener(this);
        initPaints();
    }

    public TabIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureListener = new TabIndicateGestureListener(this);
        initPaints();
    }

    public TabIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureListener = new TabIndicateGestureListener(this);
        initPaints();
    }

    public final void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#1EFFFFFF"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.FILL);
        updateIndicatorColor();
        strokeWidth = DensityUtils.dpToPx(getContext(), 1);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Incognito uses the purple text colour from resources; otherwise a fixed light grey is used.
     * invalidate must run on the UI thread.
     */
    public void updateIndicatorColor(){
        indicatorPaint.setColor(ScreenshotSettings.isIncognito ? getContext().getResources().getColor(R.color.incognito_purple_text_color) : Color.parseColor("#D8D8D8"));
        invalidate();
    }

    /**
     * Throws IllegalArgumentException when index >= tabCount, and both fields are already assigned
     * by then. A negative index passes the check.
     */
    public void setTabCountAndIndex(int tabCount, int index) {
        this.tabCount = tabCount;
        this.currentIndex = index;
        if (this.currentIndex >= this.tabCount) {
            throw new IllegalArgumentException("SwitchTabIndicate, the mIndex num must be smaller than total num " +
                    "total = " + tabCount + " index = " + index);
        }
        postInvalidate();
    }

    /**
     * Negative indices are ignored, and the index is not compared with tabCount here.
     */
    public void setCurrentIndex(int index){
        if(index < 0){
            return;
        }
        currentIndex = index;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth == -1 || viewHeight == -1 || tabCount == -1 || currentIndex == -1) {
            return;
        }
        if (tabCount == 1) {
            // 总数只有1时, 不绘制indicate
            return;
        }

        // The track is strokeWidth tall and centred vertically: a 20px view with a 3px stroke
        // gives top 8 and bottom 11.
        Path path = buildPillPath(0, getWidth(), (getHeight() - strokeWidth) / 2, strokeWidth + (getHeight() - strokeWidth) / 2);
        canvas.drawPath(path, backgroundPaint);

        // Segment width uses integer division, so width 1000 with 3 tabs gives 333px segments, and
        // index 2 spans 666 to 999.
        int indicateStart = getWidth() / tabCount * currentIndex;
        int indicateEnd = getWidth() / tabCount * (currentIndex + 1);

        // 当前页签的指示条, 高度为背景条的两倍
        Path path1 = buildPillPath(indicateStart, indicateEnd, (getHeight() - strokeWidth * 2)/2, strokeWidth * 2 + (getHeight() - strokeWidth * 2)/2);
        canvas.drawPath(path1, indicatorPaint);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These cached sizes serve only as the readiness check in onDraw; drawing itself calls
        // getWidth and getHeight.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * DOWN, MOVE, UP and CANCEL are consumed according to the detector's return value, and any
     * other action falls back to View's default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                boolean eat = gestureDetector.onTouchEvent(event);
                return eat;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                eat = gestureDetector.onTouchEvent(event);
                // On release or cancel the index follows the final x, and the listener is notified
                // even when the index did not change.
                updateIndexFromX(event.getX());
                if (changeListener != null) {
                    ((TabSwitchAdapter) changeListener).onIndicateChanged(currentIndex);
                }
                return eat;
            case MotionEvent.ACTION_DOWN:
                return gestureDetector.onTouchEvent(event);
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Scrolls the adapter's recyclerView only when x maps to an index different from the current
     * one.
     */
    public static void handleScroll(TabIndicateView tabIndicateView, float x) {
        boolean changed = tabIndicateView.updateIndexFromX(x);
        if (tabIndicateView.changeListener != null && changed) {
            ((TabSwitchAdapter) tabIndicateView.changeListener).recyclerView.smoothScrollToPosition(tabIndicateView.currentIndex);
        }
    }

    public final boolean updateIndexFromX(float x) {
        // Maps x linearly onto the tabs and clamps the result. For width 900 with 3 tabs, x = 450
        // gives index 1, and any x past the right edge gives 2. A tabCount of 0 or less ends at
        // index 0 after clamping.
        int index = (int) (x / getWidth() * tabCount);
        if (index >= tabCount) {
            index = tabCount - 1;
        }
        if (index < 0) {
            index = 0;
        }

        if (currentIndex != index) {
            currentIndex = index;
            postInvalidate();
            return true;
        }
        return false;
    }

    public void setOnIndiacateChangeListener(OnIndicateChangeListener listener) {
        changeListener = listener;
    }

    /**
     * The interface declares no methods; the view casts the registered listener to
     * TabSwitchAdapter before calling it.
     */
    public interface OnIndicateChangeListener{
    }

    /**
     * Format:
     *  ┌----------------------------top
     *  |  #############
     *  | ###############
     *  |   #############
     *  └-----------------------bottom
     *
     */
    public final Path buildPillPath(int left, int right, int top, int bottom) {

        // Both ends are arcs drawn in 10px wide rectangles
        Path pills = new Path();
        // Each end cap is half of an ellipse in a 10px wide box as tall as top to bottom. The
        // middle rectangle runs between the caps' centres, 5px in from each end. Drawn with a FILL
        // paint, the open arcs are closed and filled, forming one pill.
        RectF rectL = new RectF();
        rectL.left = left;
        rectL.right = left + 10;
        rectL.top = top;
        rectL.bottom = bottom;
        pills.addArc(rectL,90,180);

        RectF rectC = new RectF();
        rectC.left = left + 5;
        rectC.right = right - 5;
        rectC.top = top;
        rectC.bottom = bottom;
        pills.addRect(rectC,Path.Direction.CW);

        RectF rectR = new RectF();
        rectR.left = right - 10;
        rectR.right = right;
        rectR.top = top;
        rectR.bottom = bottom;
        pills.addArc(rectR,-90,180);

        return pills;
    }
}
