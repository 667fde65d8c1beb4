/*
 * Wraps the view_item_setting layout as a settings row with a title, a description and a
 * breadcrumb arrow, with setters that write straight through to those child views. The title's
 * ColorStateList is captured at construction, so setEnabled can grey the title when disabled and
 * put the layout's colours back when re-enabled.
 */
package com.ralrilor.app.browser.ui.setting.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

public class SettingItemView extends FrameLayout {


    public ImageView breadcrumbView;
    public TextView titleView;
    public TextView descView;
    private ColorStateList titleColors;

    public SettingItemView(Context context) {
        this(context, null, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching and then added explicitly, making the inflated row this
        // FrameLayout's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_setting, this, false);
        titleView = view.findViewById(R.id.tv_setting_title);
        // Captured once, before any setEnabled call can change the title colour, so re-enabling
        // always restores the colours from the layout.
        titleColors = titleView.getTextColors();
        descView = view.findViewById(R.id.tv_setting_desc);
        breadcrumbView = view.findViewById(R.id.iv_setting_breadcrumb_arrow);
        addView(view);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBreadCrumbVisibility(int visible) {
        breadcrumbView.setVisibility(visible);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling greys the title; setEnabled(true) restores the layout's title colours.
        if (!enabled) {
            titleView.setTextColor(Color.parseColor("#999999"));
        } else {
            titleView.setTextColor(titleColors);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
