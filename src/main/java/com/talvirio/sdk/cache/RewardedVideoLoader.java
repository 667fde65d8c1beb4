/*
 * Loads a rewarded video from one ad unit's ad source as one step run by the cache executor. It
 * looks up the adapter registered for the unit's source name and initialises it for the placement.
 * It then starts the rewarded load with listeners that refer back to this loader.
 */
package com.talvirio.sdk.cache;

import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize;

public class RewardedVideoLoader extends CacheExecutor{
    public RewardedVideoLoader(MainContext context) {
        super(context);
    }

    @Override
    public void loadAd(AdUnitEntity adUnitEntity, AdSize adSize, PlacementEntity placementEntity, int type, Callback2 callback) {
        String placementId= placementEntity.getPlacementId();
        String adSourceName = adUnitEntity.getAdSource();
        AbstractAdapter adapter  = AdUnitManager.getInstance().getAvailableAdapter(adSourceName);
        if(adapter != null){
            // init runs before loadRewardedVideo. The adapter gets an availability listener here
            // and, on the next call, a separate load listener that carries size, placement, type,
            // unit and callback.
            adapter.init(placementId,mainContext,adUnitEntity,new RewardedVideoAvailableListener(this));
            adapter.loadRewardedVideo(adUnitEntity,null,placementEntity,
                    new RewardedVideoLoadListener(this,adSize,placementEntity,type,adUnitEntity,callback));
        }else{
            // With no adapter for the source, the step ends at once through onComplete; a null
            // callback is skipped.
            if(callback != null){
                callback.onComplete();
            }
        }
    }
}
