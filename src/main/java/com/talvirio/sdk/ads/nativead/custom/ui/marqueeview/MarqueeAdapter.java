/*
 * Base adapter for a looping marquee: in mode 1 it reports Integer.MAX_VALUE items and maps each
 * adapter position back onto the backing list by modulo, so the list repeats without end.
 * Subclasses supply one item layout and bind data for a real list index, and every item uses view
 * type 0. MarqueeRecyclerView hands it the mode and click listener before attaching it.
 */
package com.talvirio.sdk.ads.nativead.custom.ui.marqueeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeAdapter<T> extends RecyclerView.Adapter<MarqueeViewHolder> {
    public List<T> list = new ArrayList<>();
    public onMarqueeItemClickListener<T> clickListener;
    /**
     * 1 loops through the list and 0 shows it once; getItemCount reads it.
     */
    public int marqueeMode = 1;
    public Context context;

    public MarqueeAdapter(Context context, List<T> list){
        this.list = list;
        this.context = context;

    }

    @Override
    public MarqueeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getMarqueeItemLayout();
        View itemView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        MarqueeViewHolder marqueeViewHolder = new MarqueeViewHolder(context,itemView);
        return marqueeViewHolder;
    }


    @Override
    public void onBindViewHolder(MarqueeViewHolder holder, final int position) {
        // Wraps the endless position onto the list; e.g. 1073741822 with 5 items gives 2. An empty
        // list reports zero items, so binding, and this modulo, never happen with a zero size.
        final int realPosition = position % list.size();

        // The listener is set again on each bind so a recycled view reports the item it now shows.
        // clickListener is read at click time, so a later setOnItemClickListener still applies.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null){
                    clickListener.onItemClick(list.get(realPosition),realPosition);
                }
            }
        });
        onBindMarqueeViewHolder(holder,realPosition);
    }


    public abstract int getMarqueeItemLayout();

    public abstract void onBindMarqueeViewHolder(MarqueeViewHolder holder, int position);


    public void setMarqueeMode(int marqueeMode) {
        this.marqueeMode = marqueeMode;
    }

    public void setOnItemClickListener(onMarqueeItemClickListener<T> itemClickListener){
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * mode 0 or an empty list returns the real data size, otherwise a huge count so the marquee loops
     */

    @Override
    public int getItemCount() {
        return marqueeMode == 0 || list.isEmpty() ? list.size() : Integer.MAX_VALUE;
    }

    public List<T> getMarqueeAdapterData(){
        return list;
    }


    public interface onMarqueeItemClickListener<T>{
        void onItemClick(T data,int position);
    }
}
