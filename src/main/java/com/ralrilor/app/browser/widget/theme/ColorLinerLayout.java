/*
 * Linear layout whose background follows the current theme. Attribute-based constructors record a
 * theme attribute id, and setTheme reapplies it, skipping when the id is -1.
 */
package com.ralrilor.app.browser.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ThemeAware;
import unnamed.ThemeUtils;

public class ColorLinerLayout extends LinearLayout implements ThemeAware {

    public int backgroundAttr = -1;

    public ColorLinerLayout(Context context) {
        // Without attributes, backgroundAttr stays -1, so setTheme does nothing.
        super(context);
    }

    public ColorLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeUtils.parseThemeAttr(attrs);
    }

    public ColorLinerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeUtils.parseThemeAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // -1 means no background attribute was parsed.
        if (backgroundAttr != -1) {
            ThemeUtils.applyThemeAttr(this, theme, backgroundAttr);
        }
    }
}
