package com.ralrilor.app.feed.sdk.view.contentview;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull refresh. Action 3 is the only action whose network items get cached, and code 1 selects the
 * refresh branch of onResponse.
 */
public final class FeedRefreshListener implements OnRefreshListener {
    final RecycleViewManager manager;

    public FeedRefreshListener(RecycleViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        this.manager.dataInfoAction = 3;
        this.manager.REQUEST_CODE = 1;
        this.manager.setRequestContent();
    }
}
