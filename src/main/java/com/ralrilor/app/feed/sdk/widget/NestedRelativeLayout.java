package com.ralrilor.app.feed.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Holder of the feed's placeholders, laid over the pages until the categories arrive.
 */
public class NestedRelativeLayout extends RelativeLayout {
    public NestedRelativeLayout(Context context) {
        super(context);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
