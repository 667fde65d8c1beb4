package com.ralrilor.app.browser.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin page-load progress bar under a toolbar, from 0 to 100; it hides itself when full.
 */
public class ToolbarProgressBar extends ProgressBar {

    public ToolbarProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setVisibility(progress >= 100 ? GONE : VISIBLE);
    }
}
