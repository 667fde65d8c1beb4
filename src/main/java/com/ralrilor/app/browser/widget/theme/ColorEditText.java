/*
 * Edit text that can recolour itself when a new Resources.Theme is applied. The three-argument
 * constructor records up to four theme attribute ids read from the layout attributes. setTheme
 * resolves each recorded attribute against the given theme and applies it to the background, text
 * appearance, tint and hint colour. A value of -1 marks an attribute that was not set, and
 * setTheme skips it.
 */
package com.ralrilor.app.browser.widget.theme;

import com.ralrilor.app.browser.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.ThemeAware;
import unnamed.ThemeUtils;

public class ColorEditText extends AppCompatEditText implements ThemeAware {

    /**
     * -1 means no attribute was found; each field is checked against -1 before it is used.
     */
    public int backgroundAttr = -1;
    public int textAppearanceAttr = -1;
    public int tintAttr = -1;
    public int hintColorAttr = -1;

    public ColorEditText(Context context) {
        // Leaves all four ids at -1, so setTheme changes nothing for a view built in code.
        super(context);
    }

    public ColorEditText(Context context, AttributeSet attrs) {
        // Delegates with editTextStyle as the default style, so the attribute parsing below also
        // runs for views inflated from XML.
        this(context, attrs, R.attr.editTextStyle);
    }

    public ColorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeUtils.parseThemeAttr(attrs);
        textAppearanceAttr = ThemeUtils.parseThemeAttr(attrs, android.R.attr.textAppearance);
        tintAttr = ThemeUtils.parseTintAttr(attrs);
        hintColorAttr = ThemeUtils.parseThemeAttr(attrs, android.R.attr.textColorHint);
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
        if (textAppearanceAttr != -1) {
            // Resolves the theme attribute to a text appearance style resource; getResourceId
            // gives 0 when the theme does not define it.
            TypedArray array = theme.obtainStyledAttributes(new int[]{textAppearanceAttr});
            int textAppearance = array.getResourceId(0, 0);
            ((TextView) getView()).setTextAppearance(getView().getContext(), textAppearance);
            // The TypedArray must be recycled after reading, and only after the value has been
            // copied out.
            array.recycle();
        }
        if (tintAttr != -1) {
            ThemeUtils.applyTintAttr(this, theme, tintAttr);
        }
        if (hintColorAttr != -1) {
            TypedArray array = theme.obtainStyledAttributes(new int[]{hintColorAttr});
            // Falls back to colour 0, which is fully transparent, when the theme does not resolve
            // the attribute.
            int color = array.getColor(0, 0);
            ((EditText) getView()).setHintTextColor(color);
            array.recycle();
        }
    }
}
