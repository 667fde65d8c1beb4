/*
 * Adds nothing to SwipeRefreshLayout: both constructors only pass their arguments on, and the
 * two-argument one is the form used when the view is inflated from layout XML.
 */
package com.ralrilor.app.browser.ui.main;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame around a tab's web view.
 */
public class SwipeRefreshLayoutEx extends SwipeRefreshLayout {

    public SwipeRefreshLayoutEx(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
