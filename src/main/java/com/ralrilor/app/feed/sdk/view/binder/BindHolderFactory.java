/*
 * Maps a row type number to a new binder for that row: 1 single picture, 2 several pictures, 3
 * footer, 4 no picture, 5 native ad. Any other number gets an EmptyBind that binds nothing. The
 * typecode goes only to the three picture and text binders, while windowIndex goes to every binder
 * except EmptyBind.
 */
package com.ralrilor.app.feed.sdk.view.binder;

import android.support.v7.widget.RecyclerView;

public final class BindHolderFactory<T, ADAPTER extends RecyclerView.Adapter> implements IBindHolderFactory<T, ADAPTER> {

    @Override
    public IAdapterBind<T, ADAPTER> createAdapterBind(int type, String typecode, int windowIndex) {

        IAdapterBind<T, ADAPTER> iAdapterBind = null;
        switch (type) {
            case 1://single pic
                iAdapterBind = (IAdapterBind) new SinglePicBind(typecode, windowIndex);
                break;
            case 2://more pic
                iAdapterBind = (IAdapterBind) new MorePicBind(typecode, windowIndex);
                break;
            case 3://foot
                iAdapterBind = new FootMoreBind(windowIndex);
                break;
            case 4://no pic
                iAdapterBind = (IAdapterBind) new NoPicBind(typecode, windowIndex);
                break;
            case 5://admob
                iAdapterBind = new AdmobBind(windowIndex);
                break;
            default:
                iAdapterBind = new EmptyBind<>();
        }
        return iAdapterBind;
    }
}
