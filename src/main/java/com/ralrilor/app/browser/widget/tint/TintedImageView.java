/*
 * Themed image view, including the night-mode colour filter it inherits, that also owns a
 * TintHelper. Each constructor creates the helper with its own attributes. The helper is reapplied
 * on every drawable state change, and setTint swaps its tint list.
 */
package com.ralrilor.app.browser.widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ralrilor.app.browser.widget.theme.ColorImageView;

import unnamed.TintHelper;

public class TintedImageView extends ColorImageView implements TintHelper.Host {

    public TintHelper tintHelper;

    public TintedImageView(Context context) {
        // Reaches the parent's three-argument constructor through its chain, so the night-mode
        // filter can be applied before the helper exists.
        super(context);
        initTint(null, 0);
    }

    public TintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint(attrs, 0);
    }

    public final void initTint(AttributeSet attrs, int defStyleAttr) {
        tintHelper = new TintHelper(this, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        // The catch also covers the case where tintHelper is still null, which happens when the
        // superclass constructor triggers a state change before initTint has run. Any other
        // exception thrown here is swallowed too.
        try {
            super.drawableStateChanged();
            tintHelper.apply();
        } catch (Exception e) {}
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTint(ColorStateList tint) {
        // Reference comparison: only a different ColorStateList instance causes the helper to
        // reapply.
        if (tintHelper.tint != tint) {
            tintHelper.tint = tint;
            tintHelper.apply();
        }
    }


    public TintedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTint(attrs, defStyle);
    }

}
