/*
 * Turns ad impressions and clicks into reports: for a given ad it fires the ad's own impression or
 * click tracker urls, then posts one typed action log carrying app, device and user data plus the
 * ad's impression and bid request ids. A process-wide instance is reached through getInstance, and
 * setBaseContext must run before reportAction or the build methods, since buildBaseRequest reads
 * app info and the Android context from it. Both the tracker urls and the action log go out
 * through the ActionLogContext registered with ContextProxy under "aiad_action_log_context"; when
 * none is registered nothing is sent.
 */
package com.talvirio.sdk.log;

import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKActionLogRequestEntity;
import com.talvirio.sdk.utils.AppInfoProvider;
import com.talvirio.sdk.utils.DeviceInfo;
import com.talvirio.sdk.utils.UserInfoHelper;

import java.util.List;

public class ActionLogReporter {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static ActionLogReporter instance;
    
    public BaseContext baseContext;

    /**
     * Creates the instance on the first call and returns the same one afterwards; baseContext
     * stays null until setBaseContext is called.
     */
    public static ActionLogReporter getInstance(){

        if(instance==null){
            instance = new ActionLogReporter();

        }
        
        return instance;
    }
    
    public void setBaseContext(BaseContext context){

        this.baseContext=context;
    }

    /**
     * Looks the ad's placement up in AdPlacementManager and dispatches on its ad type to fire
     * trackers and copy the impression and bid request ids. A null ad, empty placement id, unknown
     * placement or missing current ad source ends the call with no action log and no trackers. An
     * unrecognized ad type still sends the action log, with only the base fields and the placement
     * id set.
     */
    public void reportAction(int type, NoxAd ad){
        
        // Built before the null check on ad, so a missing baseContext fails here even when ad is
        // null.
        SDKActionLogRequestEntity requestEntity = buildBaseRequest();

        if(ad==null || TextUtils.isEmpty(ad.getPlacementId())){
            return;
        }

        String placementId = ad.getPlacementId();

        requestEntity.setPlacementId(placementId);

        PlacementEntity entity = AdPlacementManager.getInstance().getPlacement(placementId);

        if(entity==null){
            return ;
        }

        switch (entity.getAdType()){

            // rewarded video placement
            case 3:{

                // Rewarded and plain video sources are looked up by placement id, while native,
                // banner and interstitial sources are looked up by the ad's own id.
                RewardedVideoAd videoAd = AdPlacementManager.getInstance().getCurrentRewardVideoPlacementSource(placementId);

                if(videoAd==null || videoAd.getEntity()==null){
                    return ;
                }

                reportVideoEntityTrackers(type, videoAd.getEntity());

                requestEntity.setImpid(videoAd.getImpId());

                requestEntity.setBidRequestId(videoAd.getBidRequestId());

            }
                break;

            // native placement
            case 2:{

                NativeAd nativeAd = AdPlacementManager.getInstance().getCurrentNativePlacementSource(ad.getAdId());

                if (nativeAd==null){

                    return ;

                }

                reportNativeTrackers(type, nativeAd);

                requestEntity.setImpid(nativeAd.getImpId());

                requestEntity.setBidRequestId(nativeAd.getBidRequestId());

            }
            break;

            // video placement
            case 1:{

                VideoAd videoAd = AdPlacementManager.getInstance().getCurrentVideoPlacementSource(placementId);

                if(videoAd==null || videoAd.getEntity()==null){
                    return ;
                }

                reportVideoEntityTrackers(type, videoAd.getEntity());

                requestEntity.setImpid(videoAd.getImpId());

                requestEntity.setBidRequestId(videoAd.getBidRequestId());

            }

            break;

            // banner placement
            case 4:{

                BannerAd bannerAd = AdPlacementManager.getInstance().getCurrentImpressionBannerAd(ad.getAdId());

                if (bannerAd==null){

                    return ;

                }

                reportBannerTrackers(type, bannerAd);

                requestEntity.setImpid(bannerAd.getImpId());

                requestEntity.setBidRequestId(bannerAd.getBidRequestId());
            }

            break;

            // interstitial placement
            case 5:{

                InterstitialAd interstitialAd = AdPlacementManager.getInstance().getCurrentInterstitialPlacementSource(ad.getAdId());

                if (interstitialAd==null){

                    return ;

                }

                reportInterstitialTrackers(type, interstitialAd);

                requestEntity.setImpid(interstitialAd.getImpId());

                requestEntity.setBidRequestId(interstitialAd.getBidRequestId());
            }

            break;

            default:

                break;

        }

        LogUtils.logDebug("ActionLog", "reportExternalAction  call");

        // Looked up on every call rather than kept; when no context is registered under this key
        // the report is dropped without notice.
        ActionLogContext actionLogContext = (ActionLogContext)ContextProxy.getNoxContext("aiad_action_log_context");

        if(actionLogContext!=null){

            actionLogContext.actionLog(type, requestEntity);
        }
    }

    /**
     * For impressions, trackers fire only once the entity has an impression point; for clicks, a
     * null or empty click list is skipped. Other action types fire nothing.
     */
    private void reportVideoEntityTrackers(int type, VideoAdEntity videoAdEntity){

        switch (type){

            // impression
            case 2001:

                LogUtils.logDebug("ActionLog", "RTB impression:"+videoAdEntity.getImpressionPoint());

                if(videoAdEntity.getImpressionPoint()==null){
                    return ;
                }

                sendTrackers(videoAdEntity.getImptrackers());

                break;

            // click
            case 2002:

                LogUtils.logDebug("ActionLog", "RTB click:"+videoAdEntity.getClickTracking());

                if(videoAdEntity.getClickTrackings()==null || videoAdEntity.getClickTrackings().size()==0){
                    return ;
                }

                sendTrackers(videoAdEntity.getClickTrackings());

                break;

            default:
                break;
        }
    }

    /**
     * Sends the native ad's own tracker lists as they are; null or empty lists are handled by
     * sendTrackers.
     */
    private void reportNativeTrackers(int type, NativeAd ad){

        switch (type){

            // impression
            case 2001:

                LogUtils.logDebug("ActionLog", "native impression:"+ad.getImptrackers());

                sendTrackers(ad.getImptrackers());

                break;

            // click
            case 2002:

                LogUtils.logDebug("ActionLog", "native click:"+ad.getClicktrackers());

                sendTrackers(ad.getClicktrackers());

                break;

            default:
                break;
        }
    }
    
    /**
     * Same split as the native case, using the banner's impression and click tracking lists.
     */
    private void reportBannerTrackers(int type, BannerAd bannerAd){
        
        switch (type){

            // impression
            case 2001:

                sendTrackers(bannerAd.getImptrackers());

                break;

            // click
            case 2002:

                sendTrackers(bannerAd.getClickTrackings());

                break;

            default:
                break;
        }
    }

    /**
     * A video source takes precedence over a native source; an interstitial with neither fires no
     * trackers for either action.
     */
    private void reportInterstitialTrackers(int type, InterstitialAd ad){

        switch (type){

            // impression
            case 2001:

                if(ad.getVideoSource()!=null){
                    sendTrackers(ad.getVideoSource().getImptrackers());
                }else if(ad.getNativeSource()!=null){

                    sendTrackers(ad.getNativeSource().getImptrackers());
                }

                break;

            // click
            case 2002:

                if(ad.getVideoSource()!=null){
                    sendTrackers(ad.getVideoSource().getClickTrackings());
                }else if(ad.getNativeSource()!=null){

                    sendTrackers(ad.getNativeSource().getClicktrackers());
                }

                break;

            default:
                break;
        }
    }


    /**
     * Common fields for every action log: token and app key from the base context's app info, a
     * fixed platform and SDK version string, and device, user and app details read through the
     * Android context.
     */
    private SDKActionLogRequestEntity buildBaseRequest(){

        SDKActionLogRequestEntity entity = new SDKActionLogRequestEntity();

        entity.setToken(baseContext.getAppInfo().getToken());

        entity.setAppkey(baseContext.getAppInfo().getAppkey());

        entity.setPlatform("android");

        entity.setVer("2.5.8");

        entity.setDevice(DeviceInfo.getDeviceEntity(baseContext.getContext()));

        entity.setUserInfo(UserInfoHelper.getUserInfo(baseContext.getContext()));

        entity.setAppInfo(AppInfoProvider.getAppInfo(baseContext.getContext()));

        return entity;

    }


    /**
     * Returns null for a null ad; otherwise the base request plus placement, impression and bid
     * request ids, without firing any trackers or sending anything.
     */
    public SDKActionLogRequestEntity buildRewardedVideoRequest(RewardedVideoAd videoAd){

        if(videoAd==null){
            return null;
        }

        SDKActionLogRequestEntity entity = buildBaseRequest();

        entity.setPlacementId(videoAd.getPlacementId());

        entity.setImpid(videoAd.getImpId());

        entity.setBidRequestId(videoAd.getBidRequestId());

        return entity;
    }

    /**
     * Same as buildRewardedVideoRequest but for a plain VideoAd.
     */
    public SDKActionLogRequestEntity buildVideoRequest(VideoAd videoAd){

        if(videoAd==null){
            return null;
        }

        SDKActionLogRequestEntity entity = buildBaseRequest();

        entity.setPlacementId(videoAd.getPlacementId());

        entity.setImpid(videoAd.getImpId());

        entity.setBidRequestId(videoAd.getBidRequestId());

        return entity;
    }


    /**
     * Each url is handed separately to ActionLogContext.actionLog(String), in list order, and
     * duplicate urls are sent again. A null or empty list, or no registered context, sends
     * nothing.
     */
    public void sendTrackers(List<String> trackers){

        ActionLogContext actionLogContext = (ActionLogContext)ContextProxy.getNoxContext("aiad_action_log_context");

        if(trackers!=null && !trackers.isEmpty()){
            for(final String url : trackers){

                if(actionLogContext!=null){

                    actionLogContext.actionLog(url);
                }
            }
        }
    }

}
