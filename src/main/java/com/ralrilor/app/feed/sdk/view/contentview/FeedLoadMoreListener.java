package com.ralrilor.app.feed.sdk.view.contentview;

import android.app.Activity;

import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.database.NewsDbHelper;
import com.ralrilor.app.feed.sdk.view.adapter.LoadMoreOnScrollListener;
import com.ralrilor.app.feed.sdk.view.adapter.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeedLoadMoreListener extends LoadMoreOnScrollListener {
    final RecycleViewManager manager;

    public FeedLoadMoreListener(RecycleViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onScrollState() {
        if (this.manager.context != null && (this.manager.context instanceof Activity)) {
            boolean isDestroyed = ((Activity) this.manager.context).isDestroyed();
        }
    }

    @Override
    public final void onLoadMore(int position) {
        // Set even when this call returns early.
        this.manager.REQUEST_CODE = 2;
        if (!this.manager.upFlag) {
            if (this.manager.isBottom) {
                return;
            }
            if (this.manager.recycleViewAdapter != null) {
                this.manager.upFlag = true;
                this.manager.recycleViewAdapter.setLoadCode(1);
                RecycleViewAdapter adapter = this.manager.recycleViewAdapter;
                String uid;
                // A position outside the adapter list falls back to an empty uid.
                if (adapter.list != null && position < adapter.list.size() && adapter.list.get(position) != null) {
                    uid = adapter.list.get(position).uid;
                } else {
                    uid = "";
                }
                this.manager.deleteExpiredData();
                List cacheList = NewsDbHelper.getInstance(this.manager.code).findByAction(0);
                // Reversed into the same order used when refresh fills the list from the cache.
                Collections.reverse(cacheList);
                List pendingList = new ArrayList();
                int found = 0;
                // 取缓存中位于当前uid之后的数据
                for (int index = 0; index < cacheList.size(); index++) {
                    if (found != 0) {
                        pendingList.add(cacheList.get(index));
                    }
                    if (((RecContentBean.DataBean.ListBean) cacheList.get(index)).uid != null) {
                        if (((RecContentBean.DataBean.ListBean) cacheList.get(index)).uid.equals(uid)) {
                            found = 1;
                        }
                    }
                }
                if (pendingList.size() > 0) {
                    this.manager.setShowState(3);
                    this.manager.recycleViewAdapter.uploadData(pendingList);
                    // No request is pending, so the flag is cleared at once.
                    this.manager.upFlag = false;
                    return;
                }
                // The current list size is sent with the request.
                int contentSize = 0;
                if (this.manager.recycleViewAdapter.list != null) {
                    contentSize = this.manager.recycleViewAdapter.list.size();
                }
                this.manager.dataInfoAction = 4;
                this.manager.setRequestContent(uid, this.manager.token, contentSize);
            }
        }
    }
}
