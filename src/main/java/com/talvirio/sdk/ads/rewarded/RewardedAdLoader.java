/*
 * Builds a video ad request from the contexts' app key, token and geo, posts it through
 * VideoAdTask, and turns the reply into a registered VideoAd. The reply goes to a
 * DetailResponseCallback that carries the placement id and both flags. The static
 * handleDetailSuccess and handleDetailError take the loader as an argument. Errors reach the
 * AdLoadCallback given to setDetailListener, so set it before loading. On success,
 * CacheLoadResultHandler takes over once the video starts caching.
 */
package com.talvirio.sdk.ads.rewarded;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvirio.sdk.ads.cache.AdLoadCallback;
import com.talvirio.sdk.ads.cache.FileDownloadManager;
import com.talvirio.sdk.ads.cache.MediaCacheTask;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdResponseEntity;
import com.talvirio.sdk.entity.SDKVideoAdmEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log.EventLogger;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.setting.endpoint.Endpoints;
import com.talvirio.sdk.util.ClientInfoProvider;
import com.talvirio.sdk.util.HashUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests video ad details (rewarded and full-screen) from the SDK's server, registers the ad
 * under its placement id and caches its video before telling the detail listener.
 */
public class RewardedAdLoader extends BaseRequester<BaseContext> {
    /**
     * Supplies the Android context and app info for requests and the media cache, and serves as
     * VideoAdTask's context.
     */
    public final RewardedContext rewardedContext;
    /**
     * Null until setDetailListener; while null, handleDetailError reports nothing. A later set
     * replaces the listener, so one loader reports to one listener at a time.
     */
    public AdLoadCallback loadCallback;

    public RewardedAdLoader(BaseContext parentContext, RewardedContext rewardedContext) {
        super(parentContext);
        this.rewardedContext = rewardedContext;
    }

    public void setDetailListener(AdLoadCallback listener) {
        this.loadCallback = listener;
    }

    /**
     * Same request with no size, so width and height stay unset on the request.
     */
    public void loadDetail(String placementId, boolean isPreload, boolean isAutoRetry) {
        loadDetail(null, placementId, isPreload, isAutoRetry);
    }

    public void loadDetail(AdSize adSize, String placementId, boolean isPreload, boolean isAutoRetry) {
        SDKRequestEntity entity = new SDKRequestEntity();
        // A null or empty size leaves w and h unset, as in the overload above.
        if (adSize != null && !adSize.isEmpty()) {
            entity.setW(adSize.getWidth());
            entity.setH(adSize.getHeight());
        }
        entity.initRequestEntity(rewardedContext.getContext(), rewardedContext.getAppInfo().getAppkey(), placementId, rewardedContext.getAppInfo().getToken());
        // context is the parent context given to the constructor through BaseRequester, not
        // rewardedContext; the geo comes from it.
        entity.setGeo(context.getGeo());
        // Each call starts a new task, and the callback carries placementId and both flags so the
        // reply can be tied back to this request.
        execute(new VideoAdTask(rewardedContext), entity, new DetailResponseCallback(this, placementId, isPreload, isAutoRetry));
    }

    /**
     * A reply without a video fails like a request error. Otherwise the ad is registered and its
     * video cached; CacheLoadResultHandler reports the outcome.
     */
    public static void handleDetailSuccess(RewardedAdLoader loader, String placementId, SDKVideoAdResponseEntity response, boolean isPreload, boolean isAutoRetry) {
        // A null reply or one without a video ad is reported with code -1 and "no ad", and a
        // preload is queued for retry through handleDetailError.
        if (response == null || response.getVideoAd() == null) {
            handleDetailError(loader, placementId, -1, "no ad", isPreload);
            return;
        }
        VideoAd videoAd = new VideoAd();
        // The local ad id hashes the placement id joined with the current time in milliseconds, so
        // two loads of one placement in different milliseconds get different ids.
        videoAd.setAdId(HashUtils.hash(placementId + System.currentTimeMillis()));
        videoAd.setPlacementId(placementId);
        videoAd.setAdType(response.getAdType());
        videoAd.setBidRequestId(response.getBidRequestId());
        videoAd.setImpId(response.getImpid());
        videoAd.setSourceType("Noxmobi");
        videoAd.setNetworkSourceName("Noxmobi");
        videoAd.setEntity(loader.parseVideoEntity(response.getVideoAd()));
        // The ad is registered before its media starts caching, not after the cache result.
        AdPlacementManager.getInstance().addVideoPlacementSource(placementId, videoAd);

        List<String> cacheUrls = new ArrayList<>();
        // One url is cached: the media file whose local cache path parseVideoEntity already stored
        // in the entity.
        cacheUrls.add(response.getVideoAd().getMediaFile());
        // The handler receives isAutoRetry but not isPreload.
        new MediaCacheTask(null).execute(loader.rewardedContext.getContext(), cacheUrls,
                new CacheLoadResultHandler(loader, placementId, response, videoAd, isAutoRetry));
    }

    /**
     * A failed preload is retried later through AdPlacementManager.
     */
    public static void handleDetailError(RewardedAdLoader loader, String placementId, int code, String message, boolean isPreload) {
        // The retry is queued before the listener hears the failure; a request that is not a
        // preload is not retried here.
        if (isPreload) {
            AdPlacementManager.getInstance().loadAdRetry(placementId);
        }
        if (loader.loadCallback != null) {
            loader.loadCallback.loadFailed(code, message);
        }
    }

    /**
     * The click-through url serves as both click target and landing page. The local cache path is
     * set only when a media file url exists, and it comes from FileDownloadManager whether or not
     * the file is cached yet.
     */
    private VideoAdEntity parseVideoEntity(SDKVideoAdmEntity adm) {
        VideoAdEntity entity = new VideoAdEntity();
        entity.setGameName(adm.getAdTitle());
        entity.setVideoTime(adm.getDuration());
        entity.setVideoWidth(adm.getMediaFileWidth());
        entity.setVideoHeight(adm.getMediaFileHeight());
        entity.setVideoSrc(adm.getMediaFile());
        entity.setClickThrough(adm.getClickThrough());
        entity.setClickTracking(adm.getClickTracking());
        entity.setLandingPageUrl(adm.getClickThrough());
        entity.setImpressionPoint(adm.getImpression());
        entity.setImptrackers(adm.getImptrackers());
        entity.setClickTrackings(adm.getClickTrackings());
        if (!TextUtils.isEmpty(adm.getMediaFile())) {
            entity.setVideoLocalCacheUrl(FileDownloadManager.getInstance().getAdSourceCachePath(rewardedContext.getContext(), adm.getMediaFile()));
        }
        // The tracking events are handed to EventLogger together with the entity.
        EventLogger.logTrackingEvents(entity, adm.getTrackingEvents());
        return entity;
    }

    /**
     * Posts the request as JSON to the video ad endpoint.
     */
    public static class VideoAdTask extends BaseTask<SDKRequestEntity, SDKVideoAdResponseEntity> {
        public VideoAdTask(BaseContext context) {
            // Every task posts to Endpoints.videoAdUrl and carries the client info as its label.
            super(context, Endpoints.videoAdUrl);
            setLabel(ClientInfoProvider.getClientInfo());
        }

        @Override
        public KSResponseEntity<SDKVideoAdResponseEntity> parseResponse(ApiRequest<SDKVideoAdResponseEntity> request) {
            // An anonymous TypeToken subclass keeps the generic type, so the reply parses into
            // KSResponseEntity of SDKVideoAdResponseEntity.
            return request.parseResponse(new TypeToken<KSResponseEntity<SDKVideoAdResponseEntity>>() {
            });
        }

        @Override
        public String buildRequest(EntityHolder<SDKRequestEntity> holder) {
            // The body is the entity serialized by a Gson instance with default settings.
            return new Gson().toJson(holder.getEntity());
        }
    }
}
