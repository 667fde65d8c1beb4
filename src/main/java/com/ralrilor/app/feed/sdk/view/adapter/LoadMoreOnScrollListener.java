/*
 * Abstract scroll listener that tells its subclass to load more when the list stops with its last
 * item fully visible after an upward swipe. onScrolled records the direction of the latest scroll
 * step, and onScrollStateChanged reads that flag when the state turns idle. Every state change
 * calls onScrollState first, whatever the new state is.
 */
package com.ralrilor.app.feed.sdk.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑动加载更多监听器
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener   {

    private boolean isSlidingUpward = false;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        onScrollState();

        // Assumes the RecyclerView uses a LinearLayoutManager; any other manager fails this cast.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 21 items, index 20 fully visible and the last step upward, onLoadMore receives 19.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取最后一个完全可见view的位置，没有时为-1
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            // 获取总数-1
            int itemCount = manager.getItemCount() - 1;
            // 判断是否滑动到了最后一个item，并且是向上滑动
            if (lastItemPosition >= itemCount && isSlidingUpward) {
                // 加载更多
                onLoadMore(lastItemPosition - 1);
            }

        }

    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 大于0表示正在向上滑动，小于等于0表示停止或向下滑动
        if (dy > 0) {
            isSlidingUpward = true;
        } else {
            isSlidingUpward = false;
        }
    }

    /**
     * 滑动状态改变
     */
    public abstract void onScrollState();

    /**
     * 加载更多
     *
     * @param position 最后一个可见item的前一个位置
     */
    public abstract void onLoadMore( int position );
}
