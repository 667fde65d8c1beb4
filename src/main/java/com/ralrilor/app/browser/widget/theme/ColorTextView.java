/*
 * Text view that records a theme attribute and a tint attribute from its layout attributes.
 * setTheme applies each of them through ThemeUtils when it was found, meaning its id is not -1.
 */
package com.ralrilor.app.browser.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ThemeAware;
import unnamed.ThemeUtils;

public class ColorTextView extends AppCompatTextView implements ThemeAware {

    public int textColorAttr = -1;
    public int tintAttr = -1;

    public ColorTextView(Context context) {
        // Calls super directly instead of this(...), so no attributes are parsed and both ids stay
        // -1.
        super(context, null, android.R.attr.textViewStyle);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The id read here is later passed to applyThemeAttr, the same call the other themed views
        // use.
        textColorAttr = ThemeUtils.parseThemeAttr(attrs);
        tintAttr = ThemeUtils.parseTintAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Each step is independent, so a missing colour attribute does not prevent the tint from
        // being applied.
        if (textColorAttr != -1) {
            ThemeUtils.applyThemeAttr(this, theme, textColorAttr);
        }
        if (tintAttr != -1) {
            ThemeUtils.applyTintAttr(this, theme, tintAttr);
        }
    }


}
