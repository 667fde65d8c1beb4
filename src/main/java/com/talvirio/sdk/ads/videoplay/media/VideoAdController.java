/*
 * Coordinates one full-screen video ad at a time through a lazily created shared instance. Loads
 * go through the rewarded context, with callbacks that report success to the caller and to the
 * availability listener. show stores the ad, records the screen orientation and launches the
 * showing activity in a new task; that activity then registers itself through setActivity. During
 * playback, reportEvent fires the ad's tracking points and clickAd or clickBanner open its link.
 * close finishes the activity, pays any pending reward and marks the placement unavailable.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.log.ActionLogReporter;
import com.talvirio.sdk.salog.SALogTracker;
import com.talvirio.sdk.util.LogUtils;

public class VideoAdController {

    /**
     * Created on the first getInstance call. reset clears its fields but never this reference.
     */
    public static VideoAdController instance;

    /**
     * Set by show and read by close, reportEvent and both click methods.
     */
    public VideoAd currentAd;
    public AdShowActivity activity;
    public OnAdapterVideoShowListener videoShowListener;
    public OnVideoPlacementAvailableListener placementAvailableListener;


    /**
     * When true at close, the reward is paid once and the flag is cleared.
     */
    public boolean rewardPending = false;


    /**
     * When true at close, an ad_finish_close event is tracked for the placement.
     */
    public boolean adFinished = false;


    /**
     * Set to 0 by show and by reset, and exposed through getState.
     */
    public int state = 0;
    // 0 = landscape, 1 = portrait
    public int orientation = 0;

    public static VideoAdController getInstance() {
        if (instance == null) {
            instance = new VideoAdController();
        }
        return instance;
    }

    public static OnAdapterVideoShowListener getVideoShowListener(VideoAdController controller) {
        return controller.videoShowListener;
    }

    /**
     * Returns the value it stored, so a caller can set and test in one expression.
     */
    public static boolean setAdFinished(VideoAdController controller, boolean finished) {
        controller.adFinished = finished;
        return finished;
    }

    public static OnVideoPlacementAvailableListener getPlacementAvailableListener(VideoAdController controller) {
        return controller.placementAvailableListener;
    }

    public static boolean setRewardPending(VideoAdController controller, boolean pending) {
        controller.rewardPending = pending;
        return pending;
    }

    /**
     * Clears per-ad state and the show listener but keeps placementAvailableListener, so
     * availability updates keep reaching it for later loads.
     */
    public void reset() {
        currentAd = null;
        activity = null;
        videoShowListener = null;
        rewardPending = false;
        adFinished = false;
        state = 0;
        orientation = 0;
    }

    /**
     * A null ad is reported as error 2002 through the show listener, if there is one, and no
     * activity is launched.
     */
    public void show(Context context, VideoAd ad) {
        this.currentAd = ad;
        if (this.currentAd == null) {
            if (videoShowListener != null) {
                videoShowListener.onVideoError(2002, AiadMessage.getMsg(context, 2002));
            }
            return;
        }
        // state and orientation are recomputed on each show, so a rotation between shows is picked
        // up.
        state = 0;
        this.orientation = resolveOrientation(context);
        Intent intent = new Intent(context, AdShowActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context; without it, Android throws from startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called by the showing activity with itself. The argument must not be null, since setListener
     * is called on it directly, and each call installs a fresh callback bound to this controller.
     */
    public void setActivity(AdShowActivity activity) {
        this.activity = activity;
        this.activity.setListener(new AdapterVideoCallback(this));
    }

    /**
     * Order of steps: the activity finishes and the close callback fires, then any reward is paid,
     * placement states reset and availability is reported as false.
     */
    public void close() {
        if (activity != null) {
            activity.finish();
        }
        if (videoShowListener != null) {
            videoShowListener.onVideoClose();
        }
        if (rewardPending) {
            if (videoShowListener != null) {
                // The amount comes from the placement configuration and is passed as a string; an
                // amount of 10 sends "10".
                int amount = AdPlacementManager.getInstance().getPlacement(getCurrentAd().getPlacementId()).getRewardAmount();
                videoShowListener.onVideoRewarded(String.valueOf(amount), getCurrentAd().getPlacementId());
            }
            RewardedContext mContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
            if (mContext != null) {
                mContext.invokeTempServerCallback(getCurrentAd().getPlacementId(), getCurrentAd());
            }
            // Cleared so that a second close does not pay the reward again.
            rewardPending = false;
        }
        // Type 3 resets the rewarded state and type 1 resets the video state, both to 0; other
        // types change neither.
        if (getCurrentAd().getAdType() == 3) {
            AdPlacementManager.getInstance().setRewardedState(getCurrentAd().getPlacementId(), 0);
        }

        if (getCurrentAd().getAdType() == 1) {
            //视频广告状态变更
            AdPlacementManager.getInstance().setVideoState(getCurrentAd().getPlacementId(), 0);
        }
        // The load callbacks report true, but closing always reports the placement as unavailable.
        if (placementAvailableListener != null) {
            placementAvailableListener.onVideoPlacementAvailableListener(getCurrentAd().getPlacementId(), false);
        }
        LogUtils.logDebug("NoxVideoController", "closeAdContainer---" + "available---" + "placementId:" + getCurrentAd().getPlacementId() + "---available:" + false);

        if (adFinished) {
            SALogTracker.getInstance().trackVideoEvent(getCurrentAd().getPlacementId(),"ad_finish_close");
        }
    }

    public void setVideoShowListener(OnAdapterVideoShowListener listener) {
        videoShowListener = listener;
    }

    /**
     * Maps the current configuration to this class's codes: landscape gives 0, portrait gives 1,
     * and any other value falls back to 0.
     */
    public int resolveOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 1;
        }
        return 0;
    }

    /**
     * Sends the tracking URLs for the named event of the current ad. A null ad or entity makes
     * this a no-op, and names not listed in the switch send nothing.
     */
    public void reportEvent(String eventName) {

        LogUtils.logDebug("NoxVideoController", "reportEvent---" + eventName + "===" + "call time:" + System.currentTimeMillis());
        if (getCurrentAd() == null || getCurrentAd().getEntity() == null) {
            return;
        }
        VideoAdEntity entity = getCurrentAd().getEntity();
        // eventName must not be null, because a switch on a String throws NullPointerException for
        // null.
        switch (eventName) {
            case "start":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getStartPoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getStartPoint());
                break;
            case "firstQuartile":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getFirstQuartilePoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getFirstQuartilePoint());
                break;
            case "midpoint":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getMidPoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getMidPoint());
                break;
            case "thirdQuartile":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getThirdQuartilePoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getThirdQuartilePoint());
                break;
            case "complete":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getCompletePoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getCompletePoint());
                break;
            case "close":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getClosePoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getClosePoint());
                break;
            case "skip":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getSkipPoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getSkipPoint());
                break;
            case "mute":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getMutePoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getMutePoint());
                break;
            case "unmute":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getUnmutePoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getUnmutePoint());
                break;
            case "creativeView":
                LogUtils.logDebug("NoxVideoController", "report point:" + entity.getCreativeViewPoint());
                ActionLogReporter.getInstance().sendTrackers(entity.getCreativeViewPoint());
                break;
            case "creativeEndCardView":
                // The end-card point depends on the orientation recorded at show time: 0 picks
                // landscape, and any other value picks portrait.
                if (orientation == 0) {
                    LogUtils.logDebug("NoxVideoController", "report point:" + entity.getEndCardSrcLandscapeCreatePoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getEndCardSrcLandscapeCreatePoint());
                } else {
                    LogUtils.logDebug("NoxVideoController", "report point:" + entity.getEndCardSrcPortraitCreatePoint());
                    ActionLogReporter.getInstance().sendTrackers(entity.getEndCardSrcPortraitCreatePoint());
                }
                break;

        }
    }

    public void setPlacementAvailableListener(OnVideoPlacementAvailableListener listener) {
        this.placementAvailableListener = listener;
    }


    /**
     * The callback is registered for the placement before the detail load is requested, so it is
     * in place when the load reports back. loadVideoAd does the same with VideoLoadCallback.
     */
    public void loadFullscreenAd(String placementId, OnVideoLoadListener listener) {
        RewardedContext mContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
        mContext.setAdLoadListener(placementId, new FullscreenLoadCallback(this, listener));
        mContext.loadAdDetail(placementId, false, true);
    }


    public VideoAd getCurrentAd() {
        return currentAd;
    }

    public void loadVideoAd(String placementId, OnVideoLoadListener listener) {
        RewardedContext mContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
        mContext.setAdLoadListener(placementId, new VideoLoadCallback(this, listener));
        mContext.loadAdDetail(placementId, false, true);
    }


    /**
     * Returns the code stored by show, not the live configuration.
     */
    public int getOrientation() {
        return orientation;
    }

    public int getState() {
        return state;
    }

    /**
     * Notifies the show listener, records the click with the SDK entry point, then opens the ad's
     * link through the rewarded context.
     */
    public void clickAd() {
        if (videoShowListener != null) {
            videoShowListener.onVideoClick();
        }
        Noxmobi.getInstance().adClick(getCurrentAd());
        RewardedContext mContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
        mContext.openUrl(getCurrentAd());
    }

    public void clickBanner() {
        if (videoShowListener != null) {
            videoShowListener.onVideoClick();
        }
        Noxmobi.getInstance().adClick(getCurrentAd());
        // Differs from clickAd only by tracking a banner_click event before the link opens.
        SALogTracker.getInstance().trackVideoEvent(getCurrentAd().getPlacementId(),"banner_click");
        RewardedContext mContext = (RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context");
        mContext.openUrl(getCurrentAd());
    }


}
