/*
 * Context for rewarded and fullscreen video ads that sits under a parent BaseContext and routes
 * work between the placement manager, the video controllers and listeners registered by the
 * caller. Each detail load, single or batch, creates a new RewardedAdLoader with its own detail
 * listener. Load results go to adLoadSuccess and adLoadFailed. These notify the per-placement
 * listener first and then the reward or video state listener chosen by ad type (3 rewarded, 1
 * fullscreen). Show calls read the current ad source from the placement manager and hand it to a
 * controller. Once setCallbackSupport enables them, server callbacks are sent through the request
 * manager with the stored user payload.
 */
package com.talvirio.sdk.ads.rewarded;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.cache.AdLoadCallback;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.init.InitContext;
import com.talvirio.sdk.ads.listener.OnRewardedVideoInitListener;
import com.talvirio.sdk.ads.listener.OnRewardedVideoLoadListener;
import com.talvirio.sdk.ads.listener.OnVideoInitListener;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.rewarded.ui.RewardedVideoController;
import com.talvirio.sdk.ads.videoplay.media.VideoAdController;
import com.talvirio.sdk.ads.videoplay.web.VideoWebController;
import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKCallBackRequestEntity;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.log.ActionLogReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RewardedContext extends BaseContext {

    public static final String TAG = "RewardedContext";
    /**
     * Sends server-callback requests; created in the constructor with this context as its owner.
     */
    public RewardedRequestManager rewardedManager;

    public OnRewardedVideoInitListener rewardedVideoInitListener;
    public OnVideoInitListener videoInitListener;

    /**
     * One load listener per placement id; setting a listener again for the same id replaces the
     * earlier one.
     */
    public Map<String, AdLoadCallback> adLoadListeners = new HashMap<>();
    public AdLoadCallback adRewardStateListener;
    public AdLoadCallback adVideoStateListener;

    /**
     * Off until setCallbackSupport enables it; both invoke methods return early while it is false.
     */
    public boolean isCallbackSupport = false;
    /**
     * Holds the payload passed to setCallbackSupport, sent as the user id of each server callback;
     * null until set.
     */
    public String userId = null;

    public InitContext initContext;

    public RewardedContext(BaseContext parentContext, Context context) {
        // The parent's app info is reused here, so parentContext must not be null.
        super(parentContext, context, parentContext.getAppInfo(), null);
        // Looked up by name through the context proxy and cast; a different type registered under
        // that name makes the cast throw ClassCastException.
        initContext = (InitContext) ContextProxy.getNoxContext("aiad_init_context");
        rewardedManager = new RewardedRequestManager(this);
    }

    public void openUrl(final VideoAd ad) {
        AppUtils.openAdLink(getContext(), ad, new VideoOpenUrlCallback(this));
    }

    public void openUrl(final RewardedVideoAd adinfo) {
        AppUtils.openAdLink(getContext(), adinfo, new RewardOpenUrlCallback(this));
    }

    /**
     * 将VideoAd里面的值转移到新对象中
     */
    final RewardedVideoAd parseVideoAdToRewardedVideoAd(VideoAd videoAd) {
        // Null in gives null out; otherwise each listed getter value is set on a new
        // RewardedVideoAd, and fields not listed keep its defaults.
        if (videoAd == null)
            return null;
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();
        rewardedVideoAd.setAdId(videoAd.getAdId());
        rewardedVideoAd.setPlacementId(videoAd.getPlacementId());
        rewardedVideoAd.setNetworkSourceName(videoAd.getNetworkSourceName());
        rewardedVideoAd.setBidRequestId(videoAd.getBidRequestId());
        rewardedVideoAd.setSessionId(videoAd.getSessionId());
        rewardedVideoAd.setSourceType(videoAd.getSourceType());
        rewardedVideoAd.setBidId(videoAd.getBidId());
        rewardedVideoAd.setImpId(videoAd.getImpId());
        rewardedVideoAd.setEntity(videoAd.getEntity());
        rewardedVideoAd.setAdType(videoAd.getAdType());
        return rewardedVideoAd;
    }

    public void loadRewardDetail() {
        // Only cached rewarded placements for the named source are preloaded; a null list skips
        // loading, and an empty one loads nothing.
        List<PlacementEntity> placements = AdPlacementManager.getInstance().getCacheRewardedVideoPlacement("Noxmobi");
        if (placements == null) {
            return;
        }

        // One loader and one batch listener serve every placement in the loop, so all detail
        // results arrive at the same listener.
        RewardedAdLoader adLoader = new RewardedAdLoader(parentContext, this);
        RewardDetailBatchListener batchListener = new RewardDetailBatchListener(this);
        adLoader.setDetailListener(batchListener);

        for (int i = 0; i < placements.size(); i++) {
            String placeId = placements.get(i).getPlacementId();
            // Both flags are true, so each request is a preload with automatic retry.
            adLoader.loadDetail(placeId, true, true);
        }
    }

    public void loadVideoDetail() {
        // Same flow as loadRewardDetail, but over fullscreen video placements and with a video
        // batch listener.
        List<PlacementEntity> placements = AdPlacementManager.getInstance().getCacheVideoPlacement("Noxmobi");
        if (placements == null) {
            return;
        }

        RewardedAdLoader adLoader = new RewardedAdLoader(parentContext, this);
        VideoDetailBatchListener batchListener = new VideoDetailBatchListener(this);
        adLoader.setDetailListener(batchListener);

        for (int i = 0; i < placements.size(); i++) {
            String placeId = placements.get(i).getPlacementId();
            adLoader.loadDetail(placeId, true, true);
        }
    }

    public void initRewardedVideo(AbstractAdapter adapter, OnRewardedVideoInitListener rewardedVideoInitListener) {
        // Stored for deliveryRewardedVideoInitSuccess; the shared web controller then gets the
        // adapter and context before its version check.
        this.rewardedVideoInitListener = rewardedVideoInitListener;
        VideoWebController.getInstance().setAdapter(adapter);
        VideoWebController.getInstance().attachContext(context);
        VideoWebController.getInstance().checkControllerVersion();
    }

    public void deliveryRewardedVideoInitSuccess(String placementId) {
        // placementId is not used; the listener is told of success with no arguments.
        if (rewardedVideoInitListener != null)
            rewardedVideoInitListener.onInitSuccess();
    }

    public void loadRewardedVideoAd(String placementId, AbstractAdapter adapter, OnRewardedVideoLoadListener rewardedVideoLoadListener) {
        // The adapter is not passed on; the caller's listener is wrapped in a
        // RewardedVideoLoadListener that holds this context.
        VideoAdController.getInstance().loadVideoAd(placementId, new RewardedVideoLoadListener(this, rewardedVideoLoadListener));
    }

    public void initFullScreenVideo(AbstractAdapter adapter, OnVideoInitListener videoInitListener) {
        // Only stores the listener; no controller setup happens for fullscreen video.
        this.videoInitListener = videoInitListener;
    }

    public void loadFullScreenAd(String placementId, AbstractAdapter adapter, OnVideoLoadListener videoLoadListener) {
        // Unlike the rewarded path, the caller's listener goes to the controller without a
        // wrapper.
        VideoAdController.getInstance().loadFullscreenAd(placementId, videoLoadListener);
    }

    public void registerVideoPlacmentAvailable(OnVideoPlacementAvailableListener videoPlacementAvailableListener) {
        VideoAdController.getInstance().setPlacementAvailableListener(videoPlacementAvailableListener);
    }

    public void setAdLoadListener(String placementId, AdLoadCallback listener) {
        adLoadListeners.put(placementId, listener);
    }

    public void setRewardAdLoadStateListener(AdLoadCallback listener) {
        this.adRewardStateListener = listener;
    }

    public void setVideoAdLoadStateListener(AdLoadCallback listener) {
        this.adVideoStateListener = listener;
    }

    public void loadAdDetail(String placementId, boolean isPreload, boolean isAutoRetry) {
        // A new loader per call, with a listener bound to this one placement id.
        RewardedAdLoader adLoader = new RewardedAdLoader(parentContext, this);
        PlacementDetailListener singleListener = new PlacementDetailListener(this, placementId);
        adLoader.setDetailListener(singleListener);
        adLoader.loadDetail(placementId, isPreload, isAutoRetry);
    }

    public void loadAdDetail(AdSize adSize, String placementId, boolean isPreload, boolean isAutoRetry) {
        // The sized overload differs only in passing adSize to the loader and in using a sized
        // listener.
        LogUtils.logDebug(TAG, "loadRewardDetail----placementId:" + placementId);
        RewardedAdLoader adLoader = new RewardedAdLoader(parentContext, this);
        SizedDetailListener sizedListener = new SizedDetailListener(this, placementId);
        adLoader.setDetailListener(sizedListener);
        adLoader.loadDetail(adSize, placementId, isPreload, isAutoRetry);
    }

    public void showRewardedVideo(String placementId, OnAdapterVideoShowListener adapterVideoShowListener) {
        LogUtils.logDebug(TAG, "showRewardedVideo");
        // A placement with no current source is reported as error 2008 with its localized message;
        // the listener may be null.
        RewardedVideoAd videoAd = AdPlacementManager.getInstance().getCurrentRewardVideoPlacementSource(placementId);
        if (videoAd == null) {
            if (adapterVideoShowListener != null) {
                adapterVideoShowListener.onVideoError(2008, AiadMessage.getMsg(context, 2008));
            }
            return;
        }
        // Set on the shared controller before showAd, so the controller holds this caller's
        // listener when the show begins.
        RewardedVideoController.getInstance().setVideoShowListener(adapterVideoShowListener);
        RewardedVideoController.getInstance().showAd(context, videoAd);
    }

    public void showFullScreenVideo(String placementId, OnAdapterVideoShowListener adapterVideoShowListener) {
        VideoAd videoAd = AdPlacementManager.getInstance().getCurrentVideoPlacementSource(placementId);
        if (videoAd == null) {
            if (adapterVideoShowListener != null) {
                adapterVideoShowListener.onVideoError(2008, AiadMessage.getMsg(context, 2008));
            }
            return;
        }
        VideoAdController.getInstance().setVideoShowListener(adapterVideoShowListener);
        VideoAdController.getInstance().show(context, videoAd);
    }

    public boolean isRewardedVideoAvailable() {
        // Availability comes from the web controller's readiness, not from any placement's cached
        // state.
        return VideoWebController.getInstance().isReady();
    }

    public void adLoadSuccess(String placementId, VideoAd videoAd) {
        // A null ad is ignored, and no listener is told.
        if (videoAd == null) {
            return;
        }

        // The per-placement listener is found by the placementId argument, while the type lookup
        // below uses the ad's own placement id.
        if (adLoadListeners.get(placementId) != null) {
            adLoadListeners.get(placementId).loadSuccess(videoAd);
        }

        // getPlacement must return an entity for the ad's placement, or this line throws
        // NullPointerException.
        int adType = AdPlacementManager.getInstance().getPlacement(videoAd.getPlacementId()).getAdType();
        // 3: rewarded video, 1: fullscreen video
        switch (adType) {
            case 3:
                // Returning here acts like break, since nothing follows the switch.
                if (adRewardStateListener == null) {
                    return;
                }
                adRewardStateListener.loadSuccess(videoAd);
                break;
            case 1:
                if (adVideoStateListener == null) {
                    return;
                }
                adVideoStateListener.loadSuccess(videoAd);
                break;
            default:
                break;
        }
    }

    public void adLoadFailed(String placementId, int adType, int errCode, String errMsg) {
        // adType is passed in rather than read from the placement configuration, as there is no ad
        // to read it from.
        if (adLoadListeners.get(placementId) != null) {
            adLoadListeners.get(placementId).loadFailed(errCode, errMsg);
        }

        // 3: rewarded video, 1: fullscreen video
        switch (adType) {
            case 3:
                if (adRewardStateListener == null) {
                    return;
                }
                adRewardStateListener.loadFailed(errCode, errMsg);
                break;
            case 1:
                if (adVideoStateListener == null) {
                    return;
                }
                adVideoStateListener.loadFailed(errCode, errMsg);
                break;
            default:
                break;
        }
    }

    /**
     * 设置是否支持服务器回调
     */
    public void setCallbackSupport(boolean isCallbackSupport, String customerPayload) {
        // Also replaces the stored user id, so a null payload clears it.
        this.isCallbackSupport = isCallbackSupport;
        userId = customerPayload;
    }

    public void invokeServerCallback(String impId) {
        // Passes no ad, so the transaction id becomes a random UUID and buildRewardedVideoRequest
        // receives null.
        invokeServerCallback(impId, null);
    }

    public void invokeServerCallback(String placementId, RewardedVideoAd rewardedVideoAd) {
        LogUtils.logDebug(TAG, "invokeServerCallback----isCallbackSupport:" + isCallbackSupport);
        if (!isCallbackSupport) {
            return;
        }
        SDKCallBackRequestEntity sdkCallBackRequestEntity = new SDKCallBackRequestEntity();
        sdkCallBackRequestEntity.setAppkey(getAppInfo().getAppkey());
        sdkCallBackRequestEntity.setToken(getAppInfo().getToken());
        sdkCallBackRequestEntity.setPlacementId(placementId);
        // The transaction id is the ad's impression id when present; a null ad or empty impId
        // gives a new random UUID on every call.
        String transId = (rewardedVideoAd != null && !TextUtils.isEmpty(rewardedVideoAd.getImpId())) ? rewardedVideoAd.getImpId() : UUID.randomUUID().toString();
        sdkCallBackRequestEntity.setTransId(transId);
        sdkCallBackRequestEntity.setUserId(userId);
        sdkCallBackRequestEntity.setSdkActionLogRequestEntity(ActionLogReporter.getInstance().buildRewardedVideoRequest(rewardedVideoAd));
        ServerCallbackListener listener = new ServerCallbackListener(this);
        rewardedManager.sendServerCallback(sdkCallBackRequestEntity, listener);
    }

    public void invokeTempServerCallback(String placementId, VideoAd videoAd) {
        LogUtils.logDebug(TAG, "invokeServerCallback----isCallbackSupport:" + isCallbackSupport);
        if (!isCallbackSupport) {
            return;
        }
        // Mirrors invokeServerCallback for a plain VideoAd, with the video action-log builder and
        // a TempServerCallbackListener, through the same request manager.
        SDKCallBackRequestEntity sdkCallBackRequestEntity = new SDKCallBackRequestEntity();
        sdkCallBackRequestEntity.setAppkey(getAppInfo().getAppkey());
        sdkCallBackRequestEntity.setToken(getAppInfo().getToken());
        sdkCallBackRequestEntity.setPlacementId(placementId);
        String transId = (videoAd != null && !TextUtils.isEmpty(videoAd.getImpId())) ? videoAd.getImpId() : UUID.randomUUID().toString();
        sdkCallBackRequestEntity.setTransId(transId);
        sdkCallBackRequestEntity.setUserId(userId);
        sdkCallBackRequestEntity.setSdkActionLogRequestEntity(ActionLogReporter.getInstance().buildVideoRequest(videoAd));
        TempServerCallbackListener listener = new TempServerCallbackListener(this);
        rewardedManager.sendServerCallback(sdkCallBackRequestEntity, listener);
    }
}
