/*
 * Child context that builds native ad requests, sends them through its NativeManager, and turns
 * response entities into NativeAd objects. The plain load path answers through
 * NativeAdLoadCallback. The template path derives an ad type and answers through
 * TemplateNativeAdLoadCallback. Both callbacks call parseNatives2LocalsAndLoad, which registers
 * each ad with AdPlacementManager and, for ads that carry video, starts caching the video file.
 */
package com.talvirio.sdk.ads.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.cache.MediaCacheTask;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.OnNativeAdListener;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKNativeAd;
import com.talvirio.sdk.entity.SDKNativeAdDataEntity;
import com.talvirio.sdk.entity.SDKNativeAdImage;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.salog.SALogTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringHelper;

public class NativeContext extends BaseContext {

    public static final String TAG = "NativeContext";

    public Map<String, OnNativeAdListener> nativeAdListenerMap;

    /**
     * Each context owns one NativeManager, created with this context so requests use its settings.
     */
    public NativeManager nativeManager;

    public NativeContext(BaseContext parentContext, Context context) {
        // App info is inherited from the parent context, and the last argument is null.
        super(parentContext, context, parentContext.getAppInfo(), null);
        nativeAdListenerMap = new HashMap<>();
        nativeManager = new NativeManager(this);
    }

    /**
     * Copies the ids in order and requests without a size. With no ids, an empty list is still
     * sent.
     */
    public void loadNativeAd(OnNativeAdListener listener, String... placementIds) {

        List<String> placementIdList = new ArrayList<>();

        for (int i = 0; i < placementIds.length; i++) {
            placementIdList.add(placementIds[i]);
        }
        loadNativeAd(null, placementIdList, listener);
    }

    public void loadNativeAd(AdSize adSize, List<String> placementIds, final OnNativeAdListener listener) {
        // Records a "start" event for every id before the request is built.
        SALogTracker.getInstance().trackAdRequests(placementIds, "start");

        SDKRequestEntity entity = new SDKRequestEntity();

        // With a null or empty size, width and height stay unset on the request; otherwise both
        // are copied.
        if (adSize == null || adSize.isEmpty()) {

        } else {
            entity.setW(adSize.getWidth());
            entity.setH(adSize.getHeight());

        }

        // The request carries the context, app key, placement ids and token, plus the parent
        // context's geo.
        entity.initRequestEntity(context, getAppInfo().getAppkey(), placementIds, getAppInfo().getToken());
        entity.setGeo(parentContext.getGeo());
        nativeManager.requestNativeAds(entity, new NativeAdLoadCallback(this, listener));
    }

    /**
     * Template variant. It differs from the plain load only in the ad type it sends and the
     * callback it uses.
     */
    public void loadNativeAd(AdSize adSize, List<String> placementIds, int templateType, final OnNativeAdListener listener) {
        SALogTracker.getInstance().trackAdRequests(placementIds, "start");
        SDKRequestEntity entity = new SDKRequestEntity();
        if (adSize == null || adSize.isEmpty()) {

        } else {
            entity.setW(adSize.getWidth());
            entity.setH(adSize.getHeight());
        }

        // these template types are requested as ad type 2
        int adType = (templateType == NativeAd.NATIVE_TYPE_BOTTOM_INSTALL
                || templateType == NativeAd.NATIVE_TYPE_BOTTOM_INSTALL_2
                || templateType == NativeAd.NATIVE_TYPE_NATIVE_CARD
                || templateType == NativeAd.NATIVE_TYPE_CUSTOM
                || templateType == NativeAd.NATIVE_TYPE_MAGIC_FLOAT
                || templateType == NativeAd.NATIVE_TYPE_AUTO_FILL_BOTTOM) ? 2 : templateType;

        // For example, NATIVE_TYPE_CUSTOM is sent as ad type 2; any template type not in that list
        // is sent unchanged.
        entity.initRequestEntity(context, getAppInfo().getAppkey(), placementIds, getAppInfo().getToken(), adType);
        entity.setGeo(parentContext.getGeo());
        nativeManager.requestNativeAds(entity, new TemplateNativeAdLoadCallback(this, templateType, listener));
    }

    /**
     * Copies the scalar fields first, then fills images, the extra data, and the video. Video
     * comes last because it may start a cache task.
     */
    private NativeAd parseNative2Local(SDKNativeAd sdkNativeAd) {
        NativeAd nativeAd = new NativeAd();
        nativeAd.setPlacementId(sdkNativeAd.getPlacementId());
        nativeAd.setTitle(sdkNativeAd.getTitle());
        nativeAd.setClicktrackers(sdkNativeAd.getClicktrackers());
        nativeAd.setImptrackers(sdkNativeAd.getImptrackers());
        nativeAd.setLinkUrl(sdkNativeAd.getLinkUrl());

        nativeAd.setAdType(sdkNativeAd.getAdType());
        nativeAd.setImpId(sdkNativeAd.getImpid());
        fillImgsInfo(nativeAd, sdkNativeAd.getImgs());
        fillExtraData(nativeAd, sdkNativeAd.getDatas());
        fillVideoData(nativeAd, sdkNativeAd.getVideos());
        return nativeAd;
    }

    /**
     * Returns null when the response or its ad list is null; an empty list gives an empty result.
     * Each ad is marked not shown and registered by placement id.
     */
    final List<NativeAd> parseNatives2LocalsAndLoad(SDKNativeAdResponseEntity responseEntity) {
        if (responseEntity == null) {
            return null;
        }

        List<SDKNativeAd> sdkNativeAdList = responseEntity.getNativeAds();
        if (sdkNativeAdList == null) {
            return null;
        }

        List<NativeAd> nativeAds = new ArrayList<>();

        for (SDKNativeAd sdkNativeAd : sdkNativeAdList) {
            NativeAd nativeAd = parseNative2Local(sdkNativeAd);
            // Every ad from one response shares that response's bid request id.
            nativeAd.setBidRequestId(responseEntity.getBidRequestId());
            nativeAd.setShowed(false);
            nativeAds.add(nativeAd);

            AdPlacementManager.getInstance().addNativePlacementSource(nativeAd.getPlacementId(), nativeAd);

        }
        return nativeAds;
    }

    /**
     * Entries are applied in order, so a later desc or rating overwrites an earlier one.
     */
    private void fillExtraData(NativeAd nativeAd, ArrayList<SDKNativeAdDataEntity> sdkNativeAdDataEntities) {
        if (sdkNativeAdDataEntities == null || sdkNativeAdDataEntities.size() == 0) {
            return;
        }
        for (int i = 0; i < sdkNativeAdDataEntities.size(); i++) {
            SDKNativeAdDataEntity sdkNativeAdDataEntity = sdkNativeAdDataEntities.get(i);
            setExtraData(nativeAd, sdkNativeAdDataEntity);

        }
    }

    private void setExtraData(NativeAd nativeAd, SDKNativeAdDataEntity dataEntity) {
        //2-desc,3-rating
        int type = dataEntity.getType();
        switch (type) {
            case 2:
                nativeAd.setDesc(dataEntity.getValue());
                break;
            case 3:
                nativeAd.setRating(dataEntity.getValue());
                break;
            // Any other data type is ignored.
            default:
                break;
        }
    }

    /**
     * Type-1 images fill the icon only while it is still empty; all other images go to the image
     * list in order. For example, [type1 A, type2 B, type1 C] gives icon A and images [B], and C
     * is dropped.
     */
    private void fillImgsInfo(NativeAd nativeAd, ArrayList<SDKNativeAdImage> sdkNativeAdImages) {
        if (sdkNativeAdImages == null || sdkNativeAdImages.size() == 0) {
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        LogUtils.logDebug(TAG, "fillImgsInfo");
        for (int i = 0; i < sdkNativeAdImages.size(); i++) {
            SDKNativeAdImage sdkNativeAdImage = sdkNativeAdImages.get(i);

            LogUtils.logDebug(TAG, StringHelper.builder("fillImgsInfo----w:")
                    .append(sdkNativeAdImage.getW())
                    .append("---H:").append(sdkNativeAdImage.getH())
                    .toString());

            if (sdkNativeAdImage.getType().intValue() == 1) {
                LogUtils.logDebug(TAG, "fillImgsInfo---equal");

                if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
                    LogUtils.logDebug(TAG, "fillImgsInfo---fillIcon");
                    nativeAd.setIconUrl(sdkNativeAdImage.getUrl());
                }
            } else {
                LogUtils.logDebug(TAG, "fillImgsInfo----fillimg");
                images.add(sdkNativeAdImage.getUrl());
            }
        }
        // The list is set even when it is empty, for instance when every image was an icon. With
        // no images at all, the early return leaves imageUrls untouched.
        nativeAd.setImageUrls(images);
    }

    /**
     * Only the first video entry is used; any others are ignored.
     */
    private void fillVideoData(NativeAd nativeAd, ArrayList<SDKVideoAdEntity> sdkVideoAdEntities) {
        if (sdkVideoAdEntities == null || sdkVideoAdEntities.size() == 0) {
            return;
        }

        SDKVideoAdEntity videoData = sdkVideoAdEntities.get(0);

        nativeAd.setVideoUrl(videoData.getMediaFile());
        nativeAd.setVideoWidth(Integer.valueOf(videoData.getMediaFileWidth()));
        nativeAd.setVideoHeight(Integer.valueOf(videoData.getMediaFileHeight()));

        // Caching starts only for a non-empty media file URL. Its result goes to
        // VideoCacheCallback.
        if (!TextUtils.isEmpty(videoData.getMediaFile())) {
            List<String> cacheUrls = new ArrayList<>();
            cacheUrls.add(videoData.getMediaFile());
            MediaCacheTask cacheTask = new MediaCacheTask(null);
            cacheTask.execute(context, cacheUrls, new VideoCacheCallback(this));
        }
    }
}
