/*
 * Lazily created singleton holding the state of the rewarded ad being shown: the ad, the attached
 * activity, the adapter's show listener, the pending-reward and finished flags, and orientation.
 * showAd stores the ad and launches RewardedVideoActivity, which attaches itself and reads the ad
 * back. Clicks and closes from the activity come back here, and reportEvent maps event names to
 * the ad entity's tracker points. reset clears the per-show state when the activity is destroyed,
 * and getInstance has no locking.
 */
package com.talvirio.sdk.ads.rewarded.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.entity.VideoAdEntity;
import com.talvirio.sdk.ads.mediation.OnAdapterVideoShowListener;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.listener.OnVideoPlacementAvailableListener;
import com.talvirio.sdk.log.ActionLogReporter;
import com.talvirio.sdk.salog.SALogTracker;

public class RewardedVideoController {

    public static RewardedVideoController instance;
    public RewardedVideoAd rewardedAd;
    public RewardedVideoActivity activity;
    /**
     * Not cleared by reset, so it stays set across shows.
     */
    public OnVideoPlacementAvailableListener placementListener;
    public OnAdapterVideoShowListener videoShowListener;

    /**
     * Set by ControllerVideoListener when a type 3 placement's video finishes; closeAd pays it
     * once and clears it.
     */
    public boolean rewardPending = false;
    public boolean videoFinished = false;
    /**
     * 1 for portrait and 0 otherwise; captured from the launching context in showAd and read by
     * the activity.
     */
    public int orientation = 0;


    public static RewardedVideoController getInstance() {

        if (instance == null) {

            instance = new RewardedVideoController();
        }

        return instance;
    }


    /**
     * A null ad reports error 2002 to the show listener and starts nothing. Orientation is taken
     * from the caller's context before launch, so the ad opens in the orientation the app was in.
     * NEW_TASK lets a non-Activity context start the activity.
     */
    public void showAd(Context context, RewardedVideoAd video) {

        rewardedAd = video;

        if (rewardedAd == null) {

            if (videoShowListener != null) {

                videoShowListener.onVideoError(2002, AiadMessage.getMsg(context, 2002));
            }

            return;
        }

        orientation = resolveOrientation(context);
        Intent intent = new Intent(context, RewardedVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    // 1 for portrait, 0 for any other orientation
    public int resolveOrientation(Context context) {

        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }


    /**
     * Called by the close button and by back press. It finishes the activity, notifies close, and
     * pays any pending reward using the placement's configured amount plus the server callback. It
     * then resets the placement's availability state by ad type and tells the placement listener
     * the placement is unavailable. The ad must still be set, since its type and id are read
     * unconditionally.
     */
    public void closeAd() {

        if (activity != null) {

            activity.finish();
        }

        if (videoShowListener != null) {

            videoShowListener.onVideoClose();
        }

        if (rewardPending) {

            if (videoShowListener != null) {

                int reward = AdPlacementManager.getInstance().getPlacement(getRewardedAd().getPlacementId()).getRewardAmount();
                videoShowListener.onVideoRewarded(String.valueOf(reward), getRewardedAd().getPlacementId());

            }

            ((RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context")).invokeServerCallback(getRewardedAd().getPlacementId(), getRewardedAd());
            // Cleared so a second close call cannot pay the same reward twice.
            rewardPending = false;
        }

        // Type 3 resets the rewarded state and type 1 the video state; other types leave both
        // unchanged.
        if (getRewardedAd().getAdType().intValue() == 3) {

            AdPlacementManager.getInstance().setRewardedState(getRewardedAd().getPlacementId(), 0);
        }

        if (getRewardedAd().getAdType().intValue() == 1) {

            AdPlacementManager.getInstance().setVideoState(getRewardedAd().getPlacementId(), 0);
        }

        //控制物料的不可展示状态
        if (placementListener != null) {

            placementListener.onVideoPlacementAvailableListener(getRewardedAd().getPlacementId(), false);

        }

        LogUtils.logDebug("NoxVideoController", "closeAdContainer---available---" + "placementId:" + getRewardedAd().getPlacementId() + "---available:" + false);

        // Logs a finished-then-closed event only when the video reached its end.
        if (videoFinished) {

            SALogTracker.getInstance().trackVideoEvent(getRewardedAd().getPlacementId(), "ad_finish_close");
        }

    }


    public void setVideoShowListener(OnAdapterVideoShowListener videoShowListener) {

        this.videoShowListener = videoShowListener;
    }


    /**
     * Installing ControllerVideoListener as the activity's videoListener is how
     * ActivityVideoListener's forwarding reaches the adapter.
     */
    public void attachActivity(RewardedVideoActivity activity) {

        this.activity = activity;
        this.activity.setVideoListener(new ControllerVideoListener(this));
    }


    /**
     * Logs the call, then sends the entity's tracker point for the key. With no ad or entity
     * nothing is sent, and an unknown key is only logged.
     */
    public void reportEvent(String eventKey) {

        LogUtils.logDebug("NoxVideoController", "reportEvent---" + eventKey + "===call time:" + System.currentTimeMillis());

        if (getRewardedAd() == null || getRewardedAd().getEntity() == null) {

            return;
        }

        VideoAdEntity videoAdEntity = getRewardedAd().getEntity();

        switch (eventKey) {

            case "start":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getStartPoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getStartPoint());

                break;

            case "creativeView":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getCreativeViewPoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getCreativeViewPoint());

                break;

            case "firstQuartile":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getFirstQuartilePoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getFirstQuartilePoint());

                break;

            case "midpoint":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getMidPoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getMidPoint());

                break;

            case "thirdQuartile":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getThirdQuartilePoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getThirdQuartilePoint());

                break;

            case "complete":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getCompletePoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getCompletePoint());

                break;

            case "mute":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getMutePoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getMutePoint());

                break;

            case "unmute":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getUnmutePoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getUnmutePoint());

                break;

            case "close":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getClosePoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getClosePoint());

                break;

            case "skip":

                LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getSkipPoint());
                ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getSkipPoint());

                break;

            case "creativeEndCardView":

                // Uses the controller's orientation, the same value the activity copied. For
                // example, 0 sends the landscape end card point even if the portrait image was
                // shown as a fallback.
                if (orientation == 0) {

                    LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getEndCardSrcLandscapeCreatePoint());
                    ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getEndCardSrcLandscapeCreatePoint());

                } else {

                    LogUtils.logDebug("NoxVideoController", "report point:" + videoAdEntity.getEndCardSrcPortraitCreatePoint());
                    ActionLogReporter.getInstance().sendTrackers(videoAdEntity.getEndCardSrcPortraitCreatePoint());
                }

                break;

            default:

                break;
        }

    }


    public RewardedVideoAd getRewardedAd() {

        return rewardedAd;
    }


    public int getOrientation() {

        return orientation;
    }


    /**
     * Notifies the listener before counting the click and opening the ad's URL through the
     * rewarded context.
     */
    public void clickAd() {

        if (videoShowListener != null) {

            videoShowListener.onVideoClick();
        }

        //Click statistics
        Noxmobi.getInstance().adClick(getRewardedAd());
        ((RewardedContext) ContextProxy.getNoxContext("aiad_rewarded_context")).openUrl(getRewardedAd());
    }


    /**
     * Clears per-show state but keeps placementListener; the instance itself stays, so the next
     * showAd reuses it.
     */
    public void reset() {

        rewardedAd = null;
        activity = null;
        videoShowListener = null;

        rewardPending = false;
        videoFinished = false;
        orientation = 0;
    }
}
