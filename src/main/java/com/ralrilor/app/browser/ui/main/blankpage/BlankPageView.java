package com.ralrilor.app.browser.ui.main.blankpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The empty page shown over the web content.
 */
public class BlankPageView extends FrameLayout {

    public BlankPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
