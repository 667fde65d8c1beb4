/*
 * Contract for binders that fill a RecyclerView row from an item, given the holder, adapter and
 * position, and that report row clicks with the clicked view and item.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

public interface IAdapterBind<T, ADAPTER extends RecyclerView.Adapter> {

    void bind(BaseViewHolder holder, T item, ADAPTER adapter, int position);

    void setOnClickListener(ViewClickListener<T> listener);

    interface ViewClickListener<T> {

        public void onViteClicked(View view, T t);
    }
}
