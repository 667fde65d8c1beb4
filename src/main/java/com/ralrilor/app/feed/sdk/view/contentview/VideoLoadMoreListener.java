package com.ralrilor.app.feed.sdk.view.contentview;

import android.app.Activity;

import com.ralrilor.app.feed.sdk.view.adapter.LoadMoreOnScrollListener;
import com.ralrilor.app.feed.sdk.view.adapter.VideoRecyclerViewAdapter;

public final class VideoLoadMoreListener extends LoadMoreOnScrollListener {
    final  VideoRecyclerViewManager this$0;

    public VideoLoadMoreListener(VideoRecyclerViewManager this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore(int lastPosition) {
        // Skipped while a request is running or after an empty page has marked the bottom. The
        // offset is the current item count, or 0 when the adapter has no list.
        if (!this.this$0.upFlag && !this.this$0.isBottom) {
            if (this.this$0.recycleViewAdapter != null) {
                this.this$0.recycleViewAdapter.setLoadCode(1);
                String uid = this.this$0.recycleViewAdapter.getUid(lastPosition);
                VideoRecyclerViewAdapter adapter = this.this$0.recycleViewAdapter;
                int offset = adapter.list == null ? 0 : adapter.list.size();
                this.this$0.setRequestContent(uid, offset, 2);
            }
        }
    }

    @Override
    public void onScrollState() {
        if (this.this$0.context != null && this.this$0.context instanceof Activity) {
            ((Activity) this.this$0.context).isDestroyed();
        }
    }
}
