/*
 * Image button that hands tint handling to a TintHelper. Every constructor creates the helper with
 * the attributes it received. The helper is reapplied whenever the drawable state changes, and
 * setTint replaces its tint list directly.
 */
package com.ralrilor.app.browser.widget.tint;

import com.ralrilor.app.browser.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatImageButton;
import unnamed.TintHelper;

public class TintedImageButton extends AppCompatImageButton implements TintHelper.Host {

    public TintHelper tintHelper;

    public TintedImageButton(Context context) {
        super(context);
        // Every constructor must create tintHelper, because setTint uses it without a null check.
        initTint(null, 0);
    }

    /**
     * Being final, this method cannot be overridden by a subclass, even though it is called from
     * the constructors.
     */
    public final void initTint(AttributeSet attrs, int defStyleAttr) {
        tintHelper = new TintHelper(this, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The superclass constructor can trigger a drawable state change before initTint has run,
        // when tintHelper is still null.
        if (tintHelper != null) {
            tintHelper.apply();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTint(ColorStateList tint) {
        // Compares references, so passing the same ColorStateList instance again does not call
        // apply.
        if (tintHelper.tint != tint) {
            tintHelper.tint = tint;
            tintHelper.apply();
        }
    }

    public TintedImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTint(attrs, defStyle);
    }

    public TintedImageButton(Context context, AttributeSet attrs) {
        // Uses imageButtonStyle as the default style for the view, but gives the helper 0 as its
        // default style attribute.
        super(context, attrs, R.attr.imageButtonStyle);
        initTint(attrs, 0);
    }

}
