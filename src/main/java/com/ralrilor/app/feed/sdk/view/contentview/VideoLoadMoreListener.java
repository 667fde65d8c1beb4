package com.ralrilor.app.feed.sdk.view.contentview;

import android.app.Activity;

import com.ralrilor.app.feed.sdk.view.adapter.LoadMoreOnScrollListener;
import com.ralrilor.app.feed.sdk.view.adapter.VideoRecyclerViewAdapter;

public final class VideoLoadMoreListener extends LoadMoreOnScrollListener {
    final  VideoRecyclerViewManager manager;

    public VideoLoadMoreListener(VideoRecyclerViewManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onLoadMore(int lastPosition) {
        // Skipped while a request is running or after an empty page has marked the bottom. The
        // offset is the current item count, or 0 when the adapter has no list.
        if (!this.manager.upFlag && !this.manager.isBottom) {
            if (this.manager.recycleViewAdapter != null) {
                this.manager.recycleViewAdapter.setLoadCode(1);
                String uid = this.manager.recycleViewAdapter.getUid(lastPosition);
                VideoRecyclerViewAdapter adapter = this.manager.recycleViewAdapter;
                int offset = adapter.list == null ? 0 : adapter.list.size();
                this.manager.setRequestContent(uid, offset, 2);
            }
        }
    }

    @Override
    public void onScrollState() {
        if (this.manager.context != null && this.manager.context instanceof Activity) {
            ((Activity) this.manager.context).isDestroyed();
        }
    }
}
