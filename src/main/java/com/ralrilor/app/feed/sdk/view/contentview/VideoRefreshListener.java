package com.ralrilor.app.feed.sdk.view.contentview;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class VideoRefreshListener implements OnRefreshListener {
    final  VideoRecyclerViewManager manager;

    public VideoRefreshListener(VideoRecyclerViewManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Saves the uid of the current first item before refreshing, so the response can count the
        // new items.
        this.manager.storeLastRefreshUid(this.manager.recycleViewAdapter.getUid(0));
        this.manager.setRequestContent("", 0, 1);
    }
}
