/*
 * Loads and shows interstitial ads for a placement. A load builds an SDKRequestEntity with an
 * optional size, the app key and token, and the parent's geo. It sends the entity through the
 * InterstitialLoader, and the InterstitialLoadCallback routes the reply back into onAdLoadSuccess.
 * The response becomes an InterstitialAd that holds either a video source or a native source, and
 * it is registered with AdPlacementManager under the placement id. Video ads report success only
 * after MediaCacheTask has cached their media, while native ads report success as soon as they are
 * converted. showInterstitialAd reads the registered ad back, so it finds an ad only after a load
 * has registered one.
 */
package com.talvirio.sdk.ads.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.cache.FileDownloadManager;
import com.talvirio.sdk.ads.cache.MediaCacheTask;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.ads.interstitial.ui.InterstitialController;
import com.talvirio.sdk.ads.listener.OnInterstitialLoadListener;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKInterstitialAdResponseEntity;
import com.talvirio.sdk.entity.SDKNativeAd;
import com.talvirio.sdk.entity.SDKNativeAdDataEntity;
import com.talvirio.sdk.entity.SDKNativeAdImage;
import com.talvirio.sdk.entity.SDKNativeAdmEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.entity.SDKVideoAdCompanionadEntity;
import com.talvirio.sdk.entity.SDKVideoAdEntity;
import com.talvirio.sdk.entity.SDKVideoAdmEntity;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.log.EventLogger;
import com.talvirio.sdk.salog.SALogTracker;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * Built from a parent BaseContext, whose app info supplies the key and token and whose geo is
 * copied into every request.
 */
public class InterstitialContext extends BaseContext {
    public static final String TAG = "InterstitialContext";
    /**
     * Created with this context as owner; every load call goes through this single loader.
     */
    public InterstitialLoader interstitialManager = new InterstitialLoader(this);

    public InterstitialContext(BaseContext context, Context androidContext) {
        super(context, androidContext, context.getAppInfo(), null);
    }

    /**
     * Load interstitial ad source by placement id
     *
     * @param placementId the placement id
     * @param listener    the interstitial load listener
     */
    public void loadInterstitialAd(String placementId, OnInterstitialLoadListener listener) {
        // Passes a null size, so the request carries no width or height.
        loadInterstitialAd(null, placementId, listener);
    }

    /**
     * Load interstitial ad source by placement id with Ad size
     *
     * @param placementId the placement id
     * @param adSize      the ad size
     * @param listener    the interstitial load listener
     */
    public void loadInterstitialAd(AdSize adSize, String placementId, OnInterstitialLoadListener listener) {
        SDKRequestEntity requestEntity = new SDKRequestEntity();
        // A null or empty size leaves w and h unset on the request rather than sending zeros.
        if (adSize != null && !adSize.isEmpty()) {
            requestEntity.setW(adSize.getWidth());
            requestEntity.setH(adSize.getHeight());
        }
        // The "start" event is logged before the request exists; "success" and "cache_success" are
        // logged later on the load path.
        SALogTracker.getInstance().trackAdRequest(placementId, "start");
        requestEntity.initRequestEntity(context, getAppInfo().getAppkey(), placementId, getAppInfo().getToken());
        requestEntity.setGeo(this.parentContext.getGeo());
        // The callback captures the placement id and listener so the asynchronous reply can be
        // matched back to this request in onAdLoadSuccess.
        this.interstitialManager.load(requestEntity, new InterstitialLoadCallback(this, placementId, listener));
    }

    /**
     * Called from InterstitialLoadCallback.onSuccess; a reply without a body is reported to the
     * listener as failure code -1.
     */
    final void onAdLoadSuccess(String placementId, SDKInterstitialAdResponseEntity sdkAdResponseEntity, OnInterstitialLoadListener listener) {
        if (sdkAdResponseEntity == null) {
            if (listener != null) {
                listener.onInterstitialLoadFailed(-1, "failed");
            }
            return;
        }
        parseSDKInterstitialAdResponseEntityAndDeal(placementId, sdkAdResponseEntity, listener);
    }

    /**
     * Copies fields only when they are present, so empty strings and null tracker lists leave the
     * NativeAd defaults untouched; a null input yields null.
     */
    private NativeAd parseNative2Local(SDKNativeAd ad) {
        if (ad == null) {
            return null;
        }
        NativeAd nativeAdEntity = new NativeAd();
        if (!TextUtils.isEmpty(ad.getPlacementId())) {
            nativeAdEntity.setPlacementId(ad.getPlacementId());
        }

        if (!TextUtils.isEmpty(ad.getTitle())) {
            nativeAdEntity.setTitle(ad.getTitle());
        }

        if (ad.getClicktrackers() != null) {
            nativeAdEntity.setClicktrackers(ad.getClicktrackers());
        }

        if (ad.getImptrackers() != null) {
            nativeAdEntity.setImptrackers(ad.getImptrackers());
        }

        if (!TextUtils.isEmpty(ad.getLinkUrl())) {
            nativeAdEntity.setLinkUrl(ad.getLinkUrl());
        }
        // These are the same fixed source labels that are set on the InterstitialAd in
        // parseSDKInterstitialAdResponseEntityAndDeal.
        nativeAdEntity.setNetworkSourceName("Noxmobi");
        nativeAdEntity.setSourceType("Noxmobi");
        nativeAdEntity.setAdType(ad.getAdType());
        nativeAdEntity.setImpId(ad.getImpid());

        //设置 图片 icon url
        fillImgsInfo(nativeAdEntity, ad.getImgs());

        fillExtraData(nativeAdEntity, ad.getDatas());

        //设置 视频数据
        fillNativeVideoData(nativeAdEntity, ad.getVideos());
        return nativeAdEntity;
    }

    /**
     * Only the first video is used, and any later entries are ignored. Width and height go through
     * Integer.valueOf, so a non-numeric value throws, and fillNativeData catches that.
     */
    private void fillNativeVideoData(final NativeAd nativeAd,
                                     final ArrayList<SDKVideoAdEntity> videos) {
        if (videos == null || videos.size() == 0) {
            return;
        }

        SDKVideoAdEntity sdkVideoAdEntity = videos.get(0);

        nativeAd.setVideoUrl(sdkVideoAdEntity.getMediaFile());
        nativeAd.setVideoWidth(Integer.valueOf(sdkVideoAdEntity.getMediaFileWidth()));
        nativeAd.setVideoHeight(Integer.valueOf(sdkVideoAdEntity.getMediaFileHeight()));
        if (!TextUtils.isEmpty(sdkVideoAdEntity.getMediaFile())) {
            List<String> cacheUrls = new ArrayList<>();
            cacheUrls.add(sdkVideoAdEntity.getMediaFile());
            // The cache result is discarded by NoOpCacheCallback, so the video is only prefetched
            // and native load success never waits for it.
            new MediaCacheTask(null).execute(context, cacheUrls, new NoOpCacheCallback(this));
        }
    }

    /**
     * An image of type 1 becomes the icon only while no icon is set, and every other type is
     * appended to imageUrls in order. For example, types [1, 2, 1, 3] give the first image as the
     * icon and the second and fourth as imageUrls.
     */
    private void fillImgsInfo(NativeAd nativeAd, ArrayList<SDKNativeAdImage> imgs) {
        if (imgs == null || imgs.size() == 0) {
            return;
        }

        ArrayList<String> imgUrls = new ArrayList<>();
        LogUtils.logDebug(TAG, "fillImgsInfo");
        for (int i = 0; i < imgs.size(); i++) {
            SDKNativeAdImage sdkNativeAdImage = imgs.get(i);
            LogUtils.logDebug(TAG, "fillImgsInfo----w:" + sdkNativeAdImage.getW() + "---H:" + sdkNativeAdImage.getH());
            if (sdkNativeAdImage.getType() == 1) {
                LogUtils.logDebug(TAG, "fillImgsInfo---equal");
                if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
                    LogUtils.logDebug(TAG, "fillImgsInfo---fillIcon");
                    nativeAd.setIconUrl(sdkNativeAdImage.getUrl());
                }
            } else {
                LogUtils.logDebug(TAG, "fillImgsInfo----fillimg");
                imgUrls.add(sdkNativeAdImage.getUrl());
            }
        }
        // Set even when empty, for example when every image was type 1.
        nativeAd.setImageUrls(imgUrls);
    }

    /**
     * Walks every data entry in order, so a later entry of the same type overwrites an earlier
     * one.
     */
    private void fillExtraData(NativeAd nativeAdEntity, ArrayList<SDKNativeAdDataEntity> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            SDKNativeAdDataEntity data = datas.get(i);
            setExtraData(nativeAdEntity, data);
        }
    }

    private void setExtraData(NativeAd nativeAdEntity, SDKNativeAdDataEntity data) {

        // Type 2 fills the description and type 3 the rating; any other type is ignored.
        switch (data.getType()) {
            case 2:
                nativeAdEntity.setDesc(data.getValue());
                break;
            case 3:
                nativeAdEntity.setRating(data.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * Registers the ad before caching starts, then caches the video and any end cards. The
     * listener hears the outcome only from PlacementCacheCallback once the cache task finishes.
     */
    private void fillVideoData(InterstitialAd ad, SDKInterstitialAdResponseEntity sdkAdResponseEntity, OnInterstitialLoadListener onVideoLoadListener) {

        final String placementId = ad.getPlacementId();
        VideoAdEntity videoSource = parseVideoEntity(sdkAdResponseEntity.getVideoAd());
        ad.setVideoSource(videoSource);
        // Registration happens before the download completes, so showInterstitialAd can already
        // find this ad while caching is still running.
        AdPlacementManager.getInstance().addInterstitialPlacementSource(placementId, ad);

        List<String> cacheUrls = new ArrayList<>();
        // The video URL is always first; with a landscape end card present the list has two URLs,
        // and with both end cards it has three.
        cacheUrls.add(videoSource.getVideoSrc());
        if (videoSource.getEndCardSrcLandscape() != null) {
            cacheUrls.add(videoSource.getEndCardSrcLandscape());
        }
        if (videoSource.getEndCardSrcPortrait() != null) {
            cacheUrls.add(videoSource.getEndCardSrcPortrait());
        }

        new MediaCacheTask(null).execute(context, cacheUrls, new PlacementCacheCallback(this, placementId, onVideoLoadListener, ad));
    }

    /**
     * Round-trips SDKNativeAdmEntity through Gson JSON to convert it into SDKNativeAd by matching
     * field names. Any exception during conversion is reported to the listener as -1 "cache
     * failed", including number parsing in fillNativeVideoData.
     */
    private void fillNativeData(InterstitialAd ad, SDKInterstitialAdResponseEntity sdkAdResponseEntity, OnInterstitialLoadListener onNativeLoadListener) {
        try {
            SDKNativeAdmEntity entity = sdkAdResponseEntity.getNativeAd();
            Gson mapper = new Gson();
            String json = mapper.toJson(entity);

            SDKNativeAd sdkNativeAd = mapper.fromJson(json, SDKNativeAd.class);
            NativeAd nativeAdEntity = parseNative2Local(sdkNativeAd);
            // The response's own placement id is replaced with the one from the request.
            nativeAdEntity.setPlacementId(ad.getPlacementId());

            ad.setNativeSource(nativeAdEntity);
            AdPlacementManager.getInstance().addInterstitialPlacementSource(ad.getPlacementId(), ad);

            if (onNativeLoadListener != null) {
                onNativeLoadListener.onInterstitialLoadSuccess(ad);
            }

        } catch (Exception e) {
            if (onNativeLoadListener != null) {
                onNativeLoadListener.onInterstitialLoadFailed(-1, "cache failed");
            }
        }
    }


    /**
     * The click-through URL fills both clickThrough and the landing page. The local cache path is
     * derived from the media URL through FileDownloadManager.
     */
    private VideoAdEntity parseVideoEntity(SDKVideoAdmEntity adm) {
        if (adm == null) {
            return null;
        }
        VideoAdEntity videoAdEntity = new VideoAdEntity();
        videoAdEntity.setGameName(adm.getAdTitle());
        videoAdEntity.setVideoTime(adm.getDuration());
        videoAdEntity.setVideoWidth(adm.getMediaFileWidth());
        videoAdEntity.setVideoHeight(adm.getMediaFileHeight());
        videoAdEntity.setVideoSrc(adm.getMediaFile());
        videoAdEntity.setClickThrough(adm.getClickThrough());
        videoAdEntity.setClickTracking(adm.getClickTracking());
        videoAdEntity.setLandingPageUrl(adm.getClickThrough());
        videoAdEntity.setImpressionPoint(adm.getImpression());

        videoAdEntity.setImptrackers(adm.getImptrackers());
        videoAdEntity.setClickTrackings(adm.getClickTrackings());

        //设置本地路径
        videoAdEntity.setVideoLocalCacheUrl(FileDownloadManager.getInstance().getAdSourceCachePath(context, adm.getMediaFile()));

        //填充视频横竖屏数据
        fillEndcardInfo(videoAdEntity, adm);

        //填充Tracking Events
        EventLogger.logTrackingEvents(videoAdEntity, adm.getTrackingEvents());
        return videoAdEntity;
    }

    /**
     * Sorts companions by shape: square ones become the icon, wider ones the landscape end card
     * and taller ones the portrait end card. Entries missing a width or height are skipped, and a
     * later entry of the same shape overwrites an earlier one. For example, 1280x720 is landscape
     * because 1280 > 720, and 300x300 is the icon.
     */
    private void fillEndcardInfo(VideoAdEntity videoAdEntity, SDKVideoAdmEntity adm) {
        List<SDKVideoAdCompanionadEntity> companionads = adm.getCompanionads();
        if (companionads == null || companionads.size() == 0) {
            return;
        }

        for (SDKVideoAdCompanionadEntity companionad : companionads) {

            if (TextUtils.isEmpty(companionad.getHeight()) || TextUtils.isEmpty(companionad.getWidth())) {
                continue;
            }

            int height = Integer.valueOf(companionad.getHeight());
            int width = Integer.valueOf(companionad.getWidth());

            if (height == width) {
                videoAdEntity.setIconImg(companionad.getImgUrl());
            } else if (width > height) {
                videoAdEntity.setEndCardSrcLandscape(companionad.getImgUrl());

                //add tracking
                videoAdEntity.setEndCardSrcLandscapeTracking(companionad.getCompanionClickThrough());
                videoAdEntity.setEndCardSrcLandscapeCreatePoint(companionad.getCreativeViewTrackingEvent());
            } else {
                videoAdEntity.setEndCardSrcPortrait(companionad.getImgUrl());

                //add tracking
                videoAdEntity.setEndCardSrcPortraitTracking(companionad.getCompanionClickThrough());
                videoAdEntity.setEndCardSrcPortraitCreatePoint(companionad.getCreativeViewTrackingEvent());
            }
        }
    }

    private void parseSDKInterstitialAdResponseEntityAndDeal(String placementId, SDKInterstitialAdResponseEntity sdkAdResponseEntity, OnInterstitialLoadListener onInterstitialLoadListener) {
        // A response with neither a video nor a native ad counts as a failed load.
        if (sdkAdResponseEntity.getVideoAd() == null && sdkAdResponseEntity.getNativeAd() == null) {
            if (onInterstitialLoadListener != null) {
                onInterstitialLoadListener.onInterstitialLoadFailed(-1, "load failed");
            }
            return;
        }

        // Success is logged only once the response is known to carry an ad.
        SALogTracker.getInstance().trackAdRequest(placementId, "success");

        InterstitialAd ad = new InterstitialAd();
        ad.setPlacementId(placementId);
        ad.setBidRequestId(sdkAdResponseEntity.getBidRequestId());
        ad.setImpId(sdkAdResponseEntity.getImpid());
        ad.setAdType(sdkAdResponseEntity.getAdType());
        ad.setSourceType("Noxmobi");
        ad.setNetworkSourceName("Noxmobi");

        // When both parts are present, the video wins and the native part is ignored.
        if (sdkAdResponseEntity.getVideoAd() != null) { //is video
            fillVideoData(ad, sdkAdResponseEntity, onInterstitialLoadListener);
        } else {
            fillNativeData(ad, sdkAdResponseEntity, onInterstitialLoadListener);
        }


    }

    /**
     * Show interstitial ad source by placementId
     *
     * @param placementId        the placement id
     * @param showListener the show listener
     */
    public void showInterstitialAd(String placementId, OnInterstitialShowListener showListener) {
        // With no registered ad for the placement, the listener gets error 2008 with its localized
        // message and nothing is shown.
        InterstitialAd currentInterstitialPlacementSource = AdPlacementManager.getInstance().getCurrentInterstitialPlacementSource(placementId);
        if (currentInterstitialPlacementSource == null) {
            if (showListener != null) {
                showListener.onInterstitialError(2008, AiadMessage.getMsg(context, 2008));
            }
            return;
        }

        // The listener is set on the controller before showAd so that callbacks from this show
        // reach it.
        InterstitialController.getInstance().setShowListener(showListener);
        InterstitialController.getInstance().showAd(context, currentInterstitialPlacementSource);
    }
}
