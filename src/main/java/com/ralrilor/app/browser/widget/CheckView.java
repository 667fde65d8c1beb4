/*
 * A ColorRelativeLayout that shows a single-choice check mark inflated from view_check. It redraws
 * the mark whenever the checked flag or the theme changes. updateImage reads the static
 * ScreenshotSettings flags on every call, so the mark follows their values at the time of the
 * call.
 */
package com.ralrilor.app.browser.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.theme.ColorRelativeLayout;

import unnamed.ScreenshotSettings;
import unnamed.ThemeUtils;

public class CheckView extends ColorRelativeLayout {

    public ImageView checkImage;

    public CheckView(Context context) {
        super(context);
        initView();
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * updateImage runs right after inflating so the image shows the unchecked state from the
     * start.
     */
    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_check, this, false);
        checkImage = view.findViewById(R.id.iv_view_check);
        addView(view);
        updateImage();
    }

    /**
     * Field initialisers run before the constructor body, so initView already sees false despite
     * this declaration coming later.
     */
    public boolean checked = false;

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    public final void updateImage() {
        if (checked) {
            // The checked state swaps between two drawables, keyed only by isNightMode.
            int res = ScreenshotSettings.isNightMode ? R.drawable.ic_single_choiced_night : R.drawable.ic_single_choice_day;
            checkImage.setImageResource(res);
        } else {
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // users of the same resource; SRC_IN paints the drawable's shape in a single colour.
            Drawable drawable = checkImage.getResources().getDrawable(R.drawable.ic_single_unchoiced_night).mutate();
            // textcolor_main_dark is used when either isNightMode or isEnabled is true,
            // textcolor_main_light otherwise.
            drawable.setColorFilter(checkImage.getResources().getColor(ScreenshotSettings.isNightMode || ScreenshotSettings.isEnabled ? R.color.textcolor_main_dark : R.color.textcolor_main_light), PorterDuff.Mode.SRC_IN);
            checkImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // The background step is skipped when backgroundAttr is -1, but the check image is
        // refreshed either way.
        if (backgroundAttr != -1) {
            ThemeUtils.applyTheme(this, theme, backgroundAttr);
        }
        updateImage();
    }
}
