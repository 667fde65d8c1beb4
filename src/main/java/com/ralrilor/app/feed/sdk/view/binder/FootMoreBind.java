/*
 * Footer row binder that only looks up the footer layout, the end notice, the no-network notice
 * and the progress bar, and exposes them in public fields.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralrilor.app.feed.sdk.R;
import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

public final class FootMoreBind extends EmptyBind {

    public RelativeLayout footLl;
    public LinearLayout llNoNetwork;
    public LinearLayout llTheEnd;
    public ProgressBar pgb;
    private final int windowIndex;

    public FootMoreBind(int windowIndex) {
        this.windowIndex = windowIndex;
    }

    @Override
    public final void bind(BaseViewHolder holder, Object item, RecyclerView.Adapter adapter, int position) {
        // Each bind replaces all four fields, so they always point at the most recently bound
        // footer holder.
        footLl = (RelativeLayout) holder.getView(R.id.foot_ll);
        llTheEnd = (LinearLayout) holder.getView(R.id.ll_the_end);
        pgb = (ProgressBar) holder.getView(R.id.pgb);
        llNoNetwork = (LinearLayout) holder.getView(R.id.ll_no_network);
    }
}
