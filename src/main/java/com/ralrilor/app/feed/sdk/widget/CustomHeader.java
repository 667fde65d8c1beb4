package com.ralrilor.app.feed.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.feed.sdk.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Refresh header of the feed lists: shows that a refresh runs, then how many new stories it
 * brought.
 */
public final class CustomHeader extends TextView implements RefreshHeader {

    public CustomHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setTextColor(context.getResources().getColor(R.color.feed_accent));
    }

    public void setRefreshCount(int count) {
        setText(getResources().getString(R.string.feed_header_count, count));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            setText(R.string.feed_header_refreshing);
        }
    }
}
