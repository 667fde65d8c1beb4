package com.ralrilor.app.feed.sdk.view.contentview;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class VideoRefreshListener implements OnRefreshListener {
    final  VideoRecyclerViewManager this$0;

    public VideoRefreshListener(VideoRecyclerViewManager this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Saves the uid of the current first item before refreshing, so the response can count the
        // new items.
        this.this$0.storeLastRefreshUid(this.this$0.recycleViewAdapter.getUid(0));
        this.this$0.setRequestContent("", 0, 1);
    }
}
