/*
 * View holder that caches findViewById results per id in a SparseArray and offers chainable
 * setters for text and images.
 */
package com.talvirio.sdk.ads.nativead.custom.ui.marqueeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.utils.GlideLoader;

public class MarqueeViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views;
    public Context context;

    public MarqueeViewHolder (Context context, View itemView){
        super(itemView);
        this.context = context;
        views = new SparseArray<>();
    }

    public <T extends View> T getView(int id){
        View view = views.get(id);
        // A found view is stored, so later calls for that id skip the search of the view tree.
        if(view == null){
            view = itemView.findViewById(id);
            views.put(id,view);
        }
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }

    public MarqueeViewHolder setImage(int id, String value){
        ImageView view = getView(id);
        GlideLoader.with(context).load(value).into(view);
        return this;
    }

    public MarqueeViewHolder setText(int id, String text){
        TextView tv = getView(id);
        if(tv != null)
            tv.setText(text);
        return this;
    }

}
