/*
 * Linear layout manager whose smooth scrolls place each target item offset pixels past the start
 * edge, at a configurable pace. offset is copied into each new scroller when a scroll starts, and
 * speed is read back through the scroller's getSpeed.
 */
package com.talvirio.sdk.ads.nativead.custom.ui.marqueeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MarqueeLinearLayoutManager extends LinearLayoutManager {
    public int offset = 0;
    public float speed = 25F;
    public MarqueeLinearLayoutManager(Context context) {
        // This constructor lays out vertically; MarqueeRecyclerView uses the three-argument form
        // with HORIZONTAL.
        super(context,VERTICAL,false);
    }

    public MarqueeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MarqueeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller per call picks up the current offset and speed.
        MarqueeLinearSmoothScroller smoothScroller = new MarqueeLinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float getSpeed(){
                return speed;
            }
        };

        smoothScroller.setScrollOffset(offset);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setMarqueeOffset(int offset){
        this.offset = offset;
    }

    public void setMarqueeSpeed(float speed){
        this.speed = speed;
    }
}
