/*
 * Deprecated frame-layout view whose show method resolves the current video placement source for
 * an ad's placement ID, then asks AdUnitManager for the adapter registered under that source's
 * network name.
 */
package com.talvirio.sdk.ads.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.export.entity.AiadVideo;

/**
 * desc   :The video  view controls
 */
@Deprecated
public class NoxVideoView extends FrameLayout {

    /**
     * Each constructor passes null attributes or a zero default style through to FrameLayout, so
     * no style attribute is applied by default.
     */
    public NoxVideoView(Context context) {
        super(context,null,0);
    }

    public NoxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public NoxVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void show(AiadVideo video){

        String placementId = video.getPlacementId();
        NoxAd placementSource = AdPlacementManager.getInstance().getCurrentVideoPlacementSource(placementId);
        // When no source is current for this placement, nothing further is looked up.
        if(placementSource == null){
            return;
        }
        String sourceName = placementSource.getNetworkSourceName();
        AdUnitManager.getInstance().getAvailableAdapter(sourceName);

    }
}
