/*
 * Draws a thin horizontal bar with rounded ends, centred vertically, with a thumb bitmap at
 * positionX, and turns horizontal drags into scroll reports for an ExpandObserver. While mode is
 * MODE_SCROLLING (set from outside through setMode), the first move of a drag starts an expand
 * animation that grows the bar from 0.1 to the full width. Later moves place the thumb, snap it to
 * an edge or clamp it, and then call onScroll. Lifting or cancelling the touch resets the drag
 * state and starts a collapse animation back to the normal colour. The gesture and animator
 * listener classes reach positionX, lastX, mode and expanded through the static accessors at the
 * end.
 */
package com.ralrilor.app.browser.ui.inputhelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralrilor.app.browser.R;

import unnamed.ThemedView;
import unnamed.DensityUtils;
import unnamed.ScreenshotSettings;
import unnamed.InputExpandAnimatorListener;
import unnamed.ExpandAnimatorListener;
import unnamed.InputExpandGestureListener;

public class InputExpandView extends ThemedView {

    private RectF leftBarRect;

    private RectF leftCapRect;
    private RectF rightBarRect;
    private RectF rightCapRect;

    private Paint barPaint;
    private Paint highlightPaint;

    private int normalColor;
    private int selectColor;

    /**
     * Thickness of the bar and diameter of its end caps in pixels, converted from 8dp in the
     * constructor.
     */
    private int barWidth = -1;

    private Bitmap selectBitmap;

    private Bitmap normalBitmap;

    /**
     * Horizontal centre of the thumb in view pixels. onLayout and expand reset it to the middle,
     * and a finished touch sets it to 0, which onDraw treats as "no thumb" in collapsed mode.
     */
    private float positionX = Float.NaN;

    /**
     * Once true, onLayout stops resetting the rects to full width, so the expand animation
     * controls their size.
     */
    private boolean expanded = false;

    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;
    /**
     * False until the first scrolling move of a touch triggers expand. It is reset on every up or
     * cancel, so each new drag expands again.
     */
    private boolean widthInitialized = false;
    private int mode = InputHelpView.MODE_COLLAPSED;

    private ExpandObserver observer;

    /**
     * Thumb position at the last onScroll report, used both for the pixel delta passed to onScroll
     * and for the 25-pixel report threshold.
     */
    private float lastX;

    public InputExpandView(Context context) {
        this(context, null);
    }

    public InputExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        gestureListener = new InputExpandGestureListener(this);

        barWidth = DensityUtils.dp(getContext(), 8.0F);
        normalColor = getContext().getResources().getColor(R.color.smart_input_nor_bar);
        selectColor = getContext().getResources().getColor(R.color.smart_input_select_bar);
        barPaint = new Paint();
        // Field initializers run before this body, so mode is still MODE_COLLAPSED here and the
        // normal colour is always the one picked.
        if (mode != InputHelpView.MODE_COLLAPSED) {
            barPaint.setColor(selectColor);
        } else {
            barPaint.setColor(normalColor);
        }
        barPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.RED);
        highlightPaint.setStyle(Paint.Style.FILL);

        leftBarRect = new RectF();
        rightBarRect = new RectF();
        leftCapRect = new RectF();
        rightCapRect = new RectF();

        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn until the view has a size, because the rects are only placed from the
        // view's width and height.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // The left cap draws the left half of its oval (from 90 degrees sweeping 180 through the
        // left side), and the right cap draws the right half (sweeping -180). The two rects
        // between the caps meet at the centre line.
        canvas.drawArc(leftCapRect, 90, 180, true, barPaint);
        canvas.drawRect(leftBarRect, barPaint);
        canvas.drawRect(rightBarRect, barPaint);
        canvas.drawArc(rightCapRect, 90, -180, true, barPaint);

        if (positionX == -1) {
            return;
        }

        if (mode == InputHelpView.MODE_COLLAPSED) {
            if (normalBitmap == null) {
                normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nox_smart_input_nor);
            }
            // After a touch ends, positionX is 0, so the collapsed thumb stays hidden until the
            // next layout or expand recentres it. The bitmap is still decoded first.
            if (positionX == 0) {
                return;
            }
            // Both thumbs are centred on positionX horizontally and on the view height vertically,
            // using integer halves of the bitmap size.
            canvas.drawBitmap(normalBitmap, positionX - normalBitmap.getWidth() / 2, (getHeight() - normalBitmap.getHeight()) / 2,
                    barPaint);
        } else {
            if (selectBitmap == null) {
                loadSelectBitmap();
            }
            canvas.drawBitmap(selectBitmap, positionX - selectBitmap.getWidth() / 2, (getHeight() - selectBitmap.getHeight()) / 2,
                    barPaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout recentres the thumb. The bar is reset to full width only while not
        // expanded.
        positionX = getWidth() / 2;
        if (!expanded) {
            layoutRects(1f);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down and move fall through to the gesture detector below. Up and cancel also feed the
        // detector but then end the drag. Any other action is consumed without reaching the
        // detector. Returning true in all cases keeps the rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureDetector.onTouchEvent(event);
                widthInitialized = false;
                positionX = 0;
                lastX = 0;
                collapse();
                return true;
            default:
                return true;

        }

        gestureDetector.onTouchEvent(event);

        // The observer must already be set, because both the first-move expand and the scroll
        // reports call it.
        if (mode == InputHelpView.MODE_SCROLLING && event.getAction() == MotionEvent.ACTION_MOVE) {
            if (initializeWidth()) {
                return true;
            }
            positionX = event.getX();
            if (snapToEdge(true)) {
                return true;
            }
            clampPosition();
            // Reports are throttled to jumps of more than 25 pixels. For example, on a 400-pixel
            // view with lastX 200, a move to 220 is ignored, while a move to 230 redraws and
            // reports progress 230/400 = 0.575 with delta 30. Progress uses the raw touch x, not
            // the clamped thumb.
            if (Math.abs(positionX - lastX) > 25) {
                invalidate();
                observer.onScroll(event.getX() / getWidth(), true, Float.isNaN(lastX) ? 1 : (int) (positionX - lastX));
                lastX = positionX;
            }
        }
        return true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Each time the view becomes visible, the bar takes the dark or normal colour
            // depending on the night mode setting, replacing any select colour.
            barPaint.setColor(ScreenshotSettings.isNightMode ? getResources().getColor(R.color.smart_input_nor_dark_bar) : getResources().getColor(R.color.smart_input_nor_bar));
        }
    }


    private void loadSelectBitmap() {
        selectBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.nox_smart_input_select);
    }

    public void setInputExpandObserver(ExpandObserver observer) {
        this.observer = observer;
    }

    /**
     * Returns true only on the first call of a drag, after starting expand with the observer's
     * width. That first move is then consumed without moving the thumb.
     */
    private boolean initializeWidth() {
        if (!widthInitialized) {
            expand(observer.getViewWidth());
            widthInitialized = true;
            return true;
        }
        return false;
    }


    // Places the rounded caps and the two bar halves for a bar spanning the given fraction of the width.
    private void layoutRects(float scaleWidth) {
        // A zero scale returns early and leaves the rects as they were.
        if (scaleWidth == 0) {
            String test = "update RectF value = " + scaleWidth;
            return;
        }
        // With width 400, height 40, barWidth 24 and scaleWidth 0.5: leftMove is 0.25, so the left
        // cap spans 100 to 124 and the left bar 112 to 200. rightMoved is 0.75, so the right cap
        // spans 276 to 300 and the right bar 200 to 288. All rects run from 8 to 32 vertically.
        leftCapRect.top = (getHeight() - barWidth) / 2;
        leftCapRect.bottom = (getHeight() - barWidth) / 2 + barWidth;
        float leftMove = (1 - scaleWidth) / 2;
        leftCapRect.left = getWidth() * leftMove;
        leftCapRect.right = getWidth() * leftMove + barWidth;

        leftBarRect.top = (getHeight() - barWidth) / 2;
        leftBarRect.bottom = (getHeight() - barWidth) / 2 + barWidth;
        leftBarRect.left = getWidth() * leftMove + barWidth / 2;
        leftBarRect.right = getWidth() / 2;
        // Equals 1 - leftMove, so the right end mirrors the left end about the centre.
        float rightMoved = 0.5f - leftMove + 0.5f;
        rightCapRect.top = (getHeight() - barWidth) / 2;
        rightCapRect.bottom = (getHeight() - barWidth) / 2 + barWidth;
        rightCapRect.left = getWidth() * rightMoved - barWidth;
        rightCapRect.right = getWidth() * rightMoved;

        rightBarRect.top = (getHeight() - barWidth) / 2;
        rightBarRect.bottom = (getHeight() - barWidth) / 2 + barWidth;
        rightBarRect.left = getWidth() / 2;
        rightBarRect.right = getWidth() * rightMoved - barWidth / 2;
    }

    /**
     * Returns at once when already collapsed, so repeated up or cancel events do not restart it.
     * Otherwise it restores the normal colour and runs a 100 ms animation from 1 down to 0.125,
     * passing 0.125 to its update listener as well.
     */
    public void collapse() {
        if (mode == InputHelpView.MODE_COLLAPSED) {
            return;
        }
        mode = InputHelpView.MODE_COLLAPSED;
        barPaint.setColor(normalColor);

        ValueAnimator animator = ValueAnimator.ofFloat(1, 0.125F);
        animator.setDuration(100);
        animator.addUpdateListener(new ExpandAnimatorListener(this, 0.125F, animator));
        animator.start();

    }

    /**
     * Keeps the whole select thumb inside the view. With width 400 and a 48-pixel bitmap,
     * positionX is held between 24 and 376.
     */
    private void clampPosition() {
        if (selectBitmap == null) {
            loadSelectBitmap();
        }
        if (positionX < selectBitmap.getWidth() / 2) {
            positionX = selectBitmap.getWidth() / 2;
        }
        if (positionX > getWidth() - selectBitmap.getWidth() / 2) {
            positionX = getWidth() - selectBitmap.getWidth() / 2;
        }
    }

    /**
     * A position in the outer tenth on either side jumps to the matching clamp limit and is
     * reported at once, bypassing the 25-pixel threshold. For example, with width 400 and a
     * 48-pixel thumb, x 30 gives 0.075, the thumb moves to 24, and progress 0.06 is sent. Here
     * progress is the snapped position, not the raw touch.
     */
    private boolean snapToEdge(boolean positionChanged) {
        boolean isFarRight = (positionX / getWidth()) >= 0.9F;
        boolean isFarLeft = (positionX / getWidth()) <= 0.1F;
        boolean snapped = isFarLeft || isFarRight;
        if (!snapped) {
            return false;
        }

        if (selectBitmap == null) {
            loadSelectBitmap();
        }
        if (isFarLeft) {
            positionX = selectBitmap.getWidth() / 2;
        }
        if (isFarRight) {
            positionX = getWidth() - selectBitmap.getWidth() / 2;
        }

        invalidate();
        observer.onScroll(positionX / getWidth(), positionChanged, Float.isNaN(lastX) ? 1 : (int) (positionX - lastX));
        lastX = positionX;
        return true;
    }

    /**
     * Empties the rects so the bar stays hidden until the first animation update, and sets
     * expanded so onLayout cannot overwrite the animated size. The animation runs 200 ms from 0.1
     * to 1 with deceleration. onExpandStart is skipped when no observer is set.
     */
    public void expand(int viewWidth) {
        positionX = getWidth() / 2;
        barPaint.setColor(selectColor);
        expanded = true;

        if (observer != null) {
            observer.onExpandStart();
        }


        leftCapRect.set(0, 0, 0, 0);
        leftBarRect.set(0, 0, 0, 0);
        rightCapRect.set(0, 0, 0, 0);
        rightBarRect.set(0, 0, 0, 0);

        invalidate();

        ValueAnimator animator = ValueAnimator.ofFloat(0.1F, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(new InputExpandAnimatorListener(this, animator));
        animator.start();
    }

    /* Access for the gesture and animator listeners of this view. */
    public static void setMode(InputExpandView view, int mode) {
        view.mode = mode;
    }

    public static void setExpanded(InputExpandView view, boolean expanded) {
        view.expanded = expanded;
    }

    public static ExpandObserver getObserver(InputExpandView view) {
        return view.observer;
    }

    public static float getPositionX(InputExpandView view) {
        return view.positionX;
    }

    public static void setPositionX(InputExpandView view, float positionX) {
        view.positionX = positionX;
    }

    public static float getLastX(InputExpandView view) {
        return view.lastX;
    }

    public static void setLastX(InputExpandView view, float lastX) {
        view.lastX = lastX;
    }

    public static boolean invokeInitializeWidth(InputExpandView view) {
        return view.initializeWidth();
    }

    public static void invokeLayoutRects(InputExpandView view, float scaleWidth) {
        view.layoutRects(scaleWidth);
    }

    public static boolean invokeSnapToEdge(InputExpandView view, boolean positionChanged) {
        return view.snapToEdge(positionChanged);
    }

    public static void invokeClampPosition(InputExpandView view) {
        view.clampPosition();
    }

    /**
     * getViewWidth is read on the first scrolling move and onExpandStart on each expand. onScroll
     * receives the touch x as a fraction of the width (the snapped position near the edges), the
     * flag from its caller (true for every call made in this class), and the pixel change since
     * the last report, or 1 when lastX is NaN.
     */
    public interface ExpandObserver {

        int getViewWidth();

        void onExpandStart();

        void onScroll(float progress, boolean fromKeyboard, int origin);
    }
}
