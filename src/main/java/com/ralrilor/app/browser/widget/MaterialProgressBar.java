/*
 * Passes the horizontal style as the default style attribute and fixes the maximum at 100, so a
 * progress of 50 fills half the bar.
 */
package com.ralrilor.app.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar from 0 to 100.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
