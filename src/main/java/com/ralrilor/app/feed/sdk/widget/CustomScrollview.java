package com.ralrilor.app.feed.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each new vertical scroll position to its listener.
 */
public class CustomScrollview extends ScrollView {
    private OnChangeScrollListener onChangeScrollListener;

    public CustomScrollview(Context context) {
        super(context);
    }

    public CustomScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeScrollListener(OnChangeScrollListener listener) {
        onChangeScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onChangeScrollListener != null) {
            onChangeScrollListener.onScrollChange(t);
        }
    }

    public interface OnChangeScrollListener {
        void onScrollChange(int scrollY);
    }
}
