/*
 * Relative layout whose background follows the theme. A background attribute id is recorded only
 * when layout attributes are supplied, and setTheme applies it unless the id is -1.
 */
package com.ralrilor.app.browser.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.ThemeAware;
import unnamed.ThemeUtils;

public class ColorRelativeLayout extends RelativeLayout implements ThemeAware {

    public int backgroundAttr = -1;

    public ColorRelativeLayout(Context context) {
        super(context);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skips parsing when attrs is null, leaving backgroundAttr at -1.
        if (attrs != null) {
            backgroundAttr = ThemeUtils.parseThemeAttr(attrs);
        }
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            backgroundAttr = ThemeUtils.parseThemeAttr(attrs);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            ThemeUtils.applyThemeAttr(this, theme, backgroundAttr);
        }
    }
}
