/*
 * Draws a dark full-screen overlay with a round hole over a target view, slides a pointer view
 * under that hole, and lets a close button remove the overlay. setArchView works out the hole
 * centre from the target's screen position, either at once or, if the target has no measured width
 * yet, through a global layout listener that is handed this view. The static accessors let outside
 * code read archView, write centerX/centerY and re-align the pointer. onDraw reads the centre
 * fields each frame, so they must be set before invalidate. A shared ScreenshotSettings flag
 * records whether the guide is showing, and visibility changes recolour the host MainActivity's
 * status bar.
 */
package com.ralrilor.app.browser.ui.main.incognito;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;

import unnamed.DeviceUtils;
import unnamed.ScreenshotSettings;
import unnamed.DensityUtils;
import unnamed.IncognitoGuidLayoutListener;

public class IncognitoGuidView extends RelativeLayout {
    public Paint paint;
    public PorterDuffXfermode xfermode;

    public View archView;
    public float centerX;
    public float centerY;
    public View closeButton;
    public View pointView;

    public IncognitoGuidView(Context context) {
        this(context, null);
    }

    public IncognitoGuidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncognitoGuidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so without this the overlay and its hole would never
        // be painted.
        setWillNotDraw(false);
        // Being clickable makes the overlay consume taps instead of letting them reach the views
        // underneath.
        setClickable(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DensityUtils.dpToPx(500.0F));
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        new Rect(0, 0, getRight(), getBottom());
        new Path();
    }

    /**
     * Static accessors give code outside the instance access to the target view, the hole centre
     * and pointer alignment.
     */
    public static View getArchView(IncognitoGuidView view) {
        return view.archView;
    }

    /**
     * Returns the value it stored so a caller can assign and use it in one expression; the
     * setCenterY helper below works the same way.
     */
    public static float setCenterX(IncognitoGuidView view, float centerX) {
        view.centerX = centerX;
        return centerX;
    }

    public static float setCenterY(IncognitoGuidView view, float centerY) {
        view.centerY = centerY;
        return centerY;
    }

    public static void alignPointViewOf(IncognitoGuidView view) {
        view.alignPointView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.black_alpha_80));
        // Drawing into an offscreen layer makes SRC_OUT combine only with the overlay's own
        // pixels; restore() then composites the finished layer onto the window.
        canvas.saveLayerAlpha(0,0, getWidth(), getHeight(), 0xFF, Canvas.ALL_SAVE_FLAG);
        canvas.drawPaint(paint);
        // SRC_OUT keeps the circle's colour scaled by one minus the layer's alpha, so the circle
        // lightens the dark fill where it lands and leaves a visible hole.
        paint.setXfermode(xfermode);
        // The hole has a fixed radius of 22dp around the stored centre.
        canvas.drawCircle(centerX, centerY, DensityUtils.dpToPx(22.0F), paint);
        // The paint is reused on every frame, so the mode must be cleared or the next full-screen
        // drawPaint would also run in SRC_OUT.
        paint.setXfermode(null);
        canvas.restore();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ScreenshotSettings.isIncognitoGuideShowing = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ScreenshotSettings.isIncognitoGuideShowing = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This flag stays true while the guide is attached. It is cleared once the view is
        // detached.
        ScreenshotSettings.isIncognitoGuideShowing = true;
        findViewById(R.id.rl_tips_incognito_guide).setBackgroundResource(ScreenshotSettings.isEnabled ?
                R.drawable.shape_incognito_guid_pop_default : R.drawable.shape_incognito_guid_pop);
        closeButton = findViewById(R.id.iv_close_guide_tips);
        pointView = findViewById(R.id.ll_point_incognito_switch);
        // The overlay removes itself from its parent; if it has already been detached (null
        // parent), a tap does nothing.
        closeButton.setOnClickListener(v -> {
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(this);
                ScreenshotSettings.isIncognitoGuideShowing = false;
            }
        });
    }

    public void setArchView(View view) {
        archView = view;
        int width = archView.getMeasuredWidth();
        int height = archView.getMeasuredHeight();
        // A zero measured width means the target has not been laid out yet, so its position cannot
        // be read.
        if (width == 0) {
            // Not laid out yet: position once layout has happened
            archView.getViewTreeObserver().addOnGlobalLayoutListener(new IncognitoGuidLayoutListener(this, archView));
        } else {
            int[] rootLocation = new int[2];
            archView.getLocationOnScreen(rootLocation);
            float X = rootLocation[0];
            // Screen coordinates include the status bar, so Y is shifted up by its height. For
            // example, a 80x40 target at screen (100, 300) with a 60px status bar gives a centre
            // of (140, 260).
            float Y = rootLocation[1] - DeviceUtils.getStatusBarHeight();
            centerX = X + (width >> 1);
            centerY = Y + (height >> 1);
            // Redraw so onDraw cuts the hole at the new centre, then move the pointer under it.
            invalidate();
            alignPointView();
        }
    }

    public final void alignPointView() {
        if (pointView != null) {
            int pointViewWidth = pointView.getMeasuredWidth();
            // Centres the pointer horizontally on the hole. With centerX 140 and a pointer 50px
            // wide, its left edge goes to 115. If the pointer is not yet measured, its width is 0
            // and its left edge sits at the centre.
            float pointLeft = centerX - (pointViewWidth >> 1);
            pointView.setX(pointLeft);
        }
    }

    /**
     * When the overlay is hidden, the status bar gets the theme background chosen by isEnabled;
     * when it is visible, it gets the overlay colour. The context must be a MainActivity or the
     * cast throws.
     */
    public void updateStatusBarColor() {
        if (getVisibility() != View.VISIBLE) {
            ((MainActivity) getContext()).applyStatusBarColor(getResources().getColor(ScreenshotSettings.isEnabled ? R.color.bg_default_color : R.color.bg_main_light));
        } else {
            ((MainActivity) getContext()).applyStatusBarColor(getResources().getColor(R.color.black_alpha_80));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            ((MainActivity) getContext()).applyStatusBarColor(getResources().getColor(ScreenshotSettings.isEnabled ? R.color.bg_default_color : R.color.bg_main_light));
        } else {
            ((MainActivity) getContext()).applyStatusBarColor(getResources().getColor(R.color.black_alpha_80));
        }
    }
}
