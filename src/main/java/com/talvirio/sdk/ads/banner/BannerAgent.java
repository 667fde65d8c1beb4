/*
 * Drives one banner placement through loading. loadAd works out the desired size in dp and may
 * defer the load to the next refresh cycle when the screen is off. It then checks that the banner
 * view has room, either at once or after layout through BannerSizeChecker. If it has room,
 * requestAd sends a request through BannerRequester, and BannerResponseListener handles the reply.
 * The static accessors let BannerSizeChecker and BannerResponseListener read the agent's fields
 * and call its private methods.
 */
package com.talvirio.sdk.ads.banner;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.listener.OnBannerAdListener;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.salog.SALogTracker;
import com.talvirio.sdk.setting.SettingConstants;

public class BannerAgent {
    public static String tag="BannerAgent";
    public NoxBannerView bannerView;
    public OnBannerAdListener listener;
    public AdSize adSize;
    /**
     * Both stay 0 when no usable AdSize is set, and then any laid-out view passes the space check,
     * since 0 is no more than any width or height in dp.
     */
    public int desiredWidth = 0;
    public int desiredHeight = 0;
    public String placementId;
    /**
     * Starts true, so the first load is never deferred for a dark screen; only requestAd clears
     * it, which means a load that failed the space check still counts as a first load.
     */
    public boolean firstLoad = true;

    public BaseContext parentContext;
    public BannerContext bannerContext;
    public BannerRequester requestTask;

    public BannerAgent(BaseContext parentContext, BannerContext bannerContext) {
        this.parentContext = parentContext;
        this.bannerContext = bannerContext;
        this.requestTask = new BannerRequester(bannerContext);
    }

    public static String getTag() {
        return tag;
    }

    public static OnBannerAdListener getListener(BannerAgent agent) {
        return agent.listener;
    }

    public static int getDesiredWidth(BannerAgent agent) {
        return agent.desiredWidth;
    }

    public static int getDesiredHeight(BannerAgent agent) {
        return agent.desiredHeight;
    }

    public static String getPlacementId(BannerAgent agent) {
        return agent.placementId;
    }

    public static NoxBannerView getBannerView(BannerAgent agent) {
        return agent.bannerView;
    }

    public static void triggerRequest(BannerAgent agent) {
        agent.requestAd();
    }

    public static BannerAd buildBannerAd(BannerAgent agent, SDKBannerAdResponseEntity data) {
        return agent.toBannerAd(data);
    }

    public void setBannerView(NoxBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setListener(OnBannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Returns null when the response or its banner part is missing, and BannerResponseListener
     * reports that case as "no fill".
     */
    private BannerAd toBannerAd(SDKBannerAdResponseEntity responseEntity) {

        if (responseEntity == null)
            return null;
        if (responseEntity.getBannerAd() == null) {
            return null;
        }

        BannerAd bannerAd = new BannerAd();
        bannerAd.setAdType(responseEntity.getAdType());
        bannerAd.setBidid(responseEntity.getBidid());
        bannerAd.setBidRequestId(responseEntity.getBidRequestId());
        bannerAd.setImpId(responseEntity.getImpid());
        bannerAd.setImgUrl(responseEntity.getBannerAd().getImgUrl());
        bannerAd.setImptrackers(responseEntity.getBannerAd().getImptrackers());
        bannerAd.setClickTrackings(responseEntity.getBannerAd().getClickTrackings());
        bannerAd.setClickThrough(responseEntity.getBannerAd().getClickThrough());
        return bannerAd;
    }

    /**
     * Requires bannerView to be set; it builds the request from the desired size, the app key and
     * token of the parent context, and its location data.
     */
    private void requestAd() {
        firstLoad = false;
        Context context = bannerView.getContext();

        SDKRequestEntity requestEntity = new SDKRequestEntity();

        requestEntity.setW(desiredWidth);
        requestEntity.setH(desiredHeight);
        requestEntity.initRequestEntity(
                context,
                parentContext.getAppInfo().getAppkey(),
                placementId,
                parentContext.getAppInfo().getToken()
        );
        requestEntity.setGeo(parentContext.getGeo());

        SALogTracker.getInstance().trackAdRequest(placementId,"start");

        requestTask.execute(requestEntity, new BannerResponseListener(BannerAgent.this));

    }

    /**
     * Call this only after setBannerView and after the view has a parent, because both the view
     * and its parent are read at once.
     */
    public void loadAd() {
        if (adSize != null && !adSize.isEmpty()) {
            desiredWidth = adSize.getWidth();
            desiredHeight = adSize.getHeight();
        }

        LogUtils.logDebug(tag,"loadBannerAd");
        LogUtils.logDebug(tag,"bannerView show???" + bannerView.isShown() + bannerView.getGlobalVisibleRect(new Rect()));
        LogUtils.logDebug(tag,"bannerView parent show???" + ((View) bannerView.getParent()).isShown() + ((View) bannerView.getParent()).getGlobalVisibleRect(new Rect()));
        Context mContext = bannerView.getContext();
        // With an Activity context, a refresh is deferred only while the activity is not finishing
        // and the screen is off; a Service context defers whenever the screen is off.
        if (mContext instanceof Activity ) {
            Activity activity = (Activity) bannerView.getContext();
            PowerManager powerManager = (PowerManager) bannerView.getContext().getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = powerManager.isScreenOn();
            LogUtils.logDebug(tag,"activity state:" + activity.isFinishing() + "---isScreenOn:" + isScreenOn);
            // On a refresh with the screen off, postpone the load to the next refresh cycle
            if (!firstLoad && (!activity.isFinishing() && isScreenOn == false)) {
                BannerAgentManager.getInstance().scheduleRefresh(placementId);
                return;
            }
        }else if (mContext instanceof Service){
            PowerManager powerManager = (PowerManager) bannerView.getContext().getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = powerManager.isScreenOn();
            LogUtils.logDebug(tag,"activity state:" + "---isScreenOn:" + isScreenOn);
            if (!firstLoad && (isScreenOn == false)) {
                BannerAgentManager.getInstance().scheduleRefresh(placementId);
                return;
            }
        }


        // Any pending refresh timer for this placement is dropped before loading, so a load
        // started here does not also fire from a timer already queued.
        BannerAgentManager.getInstance().cancelRefresh(placementId);


        if (bannerView.isShown()) {
            int widthDp = (int) DensityUtils.pxToDp(bannerView.getContext(), bannerView.getWidth());
            int heightDp = (int) DensityUtils.pxToDp(bannerView.getContext(), bannerView.getHeight());
            LogUtils.logDebug(tag,"checkViewSize--child123--widthDp:" + widthDp + "--heightDp:" + heightDp);
            // Worked case: a desired size of 320x50 passes in a view measuring 360x50 dp, but a
            // view 300 dp wide fails and reports error -1.
            if (desiredWidth <= widthDp
                    && desiredHeight <= heightDp) {
                requestAd();
            } else {
                String logTag = SettingConstants.LOG_TAG;
                String errorMsg = "The Banner Which PlacementId Is \"" +
                        placementId + "\" Don't Have Enough Space To Show!" +
                        "The Desired Width Is " + desiredWidth + "dp And The Desired Height Is " + desiredHeight + "dp." +
                        "But The Actual Width Is " + widthDp + "dp And The Actual Height Is " + heightDp + "dp."
                        ;
                if (listener != null) {
                    listener.onAdError(-1,"have not enough space to show");
                }
            }
        } else {
            // Not laid out yet: check the size once layout has happened
            bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new BannerSizeChecker(this));
        }
    }


}
