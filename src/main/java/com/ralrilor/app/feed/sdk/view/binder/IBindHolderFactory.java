/*
 * Creates the binder for a row type from a type code and a window index.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import android.support.v7.widget.RecyclerView;

public interface IBindHolderFactory<T, ADAPTER extends RecyclerView.Adapter> {
    IAdapterBind<T, ADAPTER> createAdapterBind(int type,String paramString,int windowIndex);
}
