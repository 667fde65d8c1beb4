/*
 * Base binder that stores a click listener and binds nothing itself. It serves as the fallback for
 * unknown row types and as the parent of the concrete binders, which use addClickListener to
 * connect a row view to the listener.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.feed.sdk.widget.BaseViewHolder;

public class EmptyBind<T, ADAPTER extends RecyclerView.Adapter> implements IAdapterBind<T, ADAPTER> {
    ViewClickListener<T> ClickListener;

    @Override
    public void bind(BaseViewHolder holder, T item, ADAPTER adapter, int position) {
    }

    @Override
    public final void setOnClickListener(ViewClickListener<T> listener) {

        ClickListener = listener;
    }

    /**
     * The listener is read when the click happens, so setOnClickListener must have been called
     * before then.
     */
    public final void addClickListener(final T o, final int position, View view) {
        View contentView = view;
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickListener.onViteClicked(v, o);
            }
        });
    }
}
