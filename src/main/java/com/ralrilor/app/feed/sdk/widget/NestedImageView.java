package com.ralrilor.app.feed.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Placeholder image of the feed pages (loading, no data, no network).
 */
public class NestedImageView extends ImageView {
    public NestedImageView(Context context) {
        super(context);
    }

    public NestedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
