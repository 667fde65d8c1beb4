/*
 * List view whose background and divider are resolved from the given theme. The constructors that
 * receive layout attributes record both attribute ids. setTheme saves the current divider height,
 * applies the background, swaps in the themed divider drawable, and then restores the saved
 * height.
 */
package com.ralrilor.app.browser.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import unnamed.ThemeAware;
import unnamed.ThemeUtils;

public class ColorListView extends ListView implements ThemeAware {

    public int backgroundAttr = -1;
    public int dividerAttr = -1;
    /**
     * Holds the height only briefly within setTheme; it is overwritten on each call.
     */
    public int dividerHeight = 0;

    public ColorListView(Context context) {
        super(context);
    }

    public ColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeUtils.parseThemeAttr(attrs);
        dividerAttr = ThemeUtils.parseThemeAttr(attrs, android.R.attr.divider);
    }

    public ColorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeUtils.parseThemeAttr(attrs);
        dividerAttr = ThemeUtils.parseThemeAttr(attrs, android.R.attr.divider);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // ListView.setDivider resets the divider height to the new drawable's intrinsic height, or
        // 0 for null. Saving it here keeps, for example, a 2px divider at 2px after the swap.
        this.dividerHeight = getDividerHeight();

        ThemeUtils.applyThemeAttr(this, theme, backgroundAttr);
        // Only a positive id replaces the divider; -1 (not parsed) and 0 both skip it.
        if (dividerAttr > 0) {
            TypedArray array = theme.obtainStyledAttributes(new int[]{dividerAttr});
            Drawable drawable = array.getDrawable(0);
            ((ListView) getView()).setDivider(drawable);
            array.recycle();
        }

        // Restores the height recorded before the divider was replaced.
        setDividerHeight(dividerHeight);
    }
}
