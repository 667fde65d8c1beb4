/*
 * Image view that can apply a single colour filter, taken from a colour resource, and switch it on
 * or off. The one- and two-argument constructors chain into the three-argument one, so every
 * instance applies the filter at creation while night mode is set. setColorFilterEnabled toggles
 * the filter later, unless useDefaultFilter has been turned off.
 */
package com.ralrilor.app.browser.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.ralrilor.app.browser.R;

import android.support.v7.widget.AppCompatImageView;
import unnamed.ColorFilterToggle;
import unnamed.ScreenshotSettings;
import unnamed.ThemeAware;

public class ColorImageView extends AppCompatImageView implements ThemeAware, ColorFilterToggle {

    public boolean useDefaultFilter = true;
    /**
     * Field initializers run after super(...) returns, so this colour is ready when the
     * constructor body checks night mode.
     */
    public int filterColor = getResources().getColor(R.color.text_color_filter);
    public ColorImageView(Context context) {
        this(context, null);
    }

    @Override
    public void setColorFilterEnabled(boolean enabled) {
        // When useDefaultFilter is false, both enabling and disabling are ignored, and any filter
        // already set stays in place.
        if (useDefaultFilter) {
            if (enabled) {
                setColorFilter(filterColor);
            } else {
                clearColorFilter();
            }
        }
    }

    /**
     * Does not clear or reapply the current filter; it only decides whether later toggles take
     * effect.
     */
    public void setUseDefaultFilter(boolean useDefaultFilter) {
        this.useDefaultFilter = useDefaultFilter;
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The filter is applied at construction only while night mode is on.
        if(ScreenshotSettings.isNightMode) setColorFilter(filterColor);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {

    }

}
