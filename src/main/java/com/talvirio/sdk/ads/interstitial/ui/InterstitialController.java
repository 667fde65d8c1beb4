/*
 * Singleton, created on first use, that holds the state shared by the publisher and the
 * interstitial screen: the ad to show, the launch orientation, the publisher listener and the live
 * activity. showAd stores the ad and orientation, then starts InterstitialActivity in a new task.
 * The activity reads these back in onCreate and calls attachActivity, which installs a
 * ShowCallbackRelay that forwards to the publisher listener. release, called from the activity's
 * onDestroy, drops the activity and removes the ad's placement source.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.util.LogUtils;

public class InterstitialController {
    public Activity activity;
    public InterstitialAd currentAd;
    public int orientation = 0;
    public OnInterstitialShowListener showListener;
    public static InterstitialController instance;

    /**
     * Created on the first call and never replaced afterwards.
     */
    public static InterstitialController getInstance() {
        if (instance == null) {
            instance = new InterstitialController();
        }
        return instance;
    }

    // 1 for portrait, 0 for landscape and any other orientation.
    public int getOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        LogUtils.logDebug("InterstitialController", "getOrientation context orientation:" + orientation);
        // Undefined or unknown configuration values fall through to 0, the same as landscape.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 1;
        }
        return 0;
    }

    public void showAd(Context context, InterstitialAd nxInterstitialAd) {
        // Stored before the null check, so passing null also clears any previously stored ad.
        currentAd = nxInterstitialAd;
        if (nxInterstitialAd == null) {
            if (showListener != null) {
                showListener.onInterstitialError(-1, "source error");
            }
            return;
        }
        orientation = getOrientation(context);
        Intent intent = new Intent(context, InterstitialActivity.class);
        // Required by Android when the context is not an Activity, as with an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void attachActivity(InterstitialActivity activity) {
        this.activity = activity;
        // A new relay on every attach; it reads showListener at call time, so a later
        // setShowListener still takes effect.
        OnInterstitialShowListener listener = new ShowCallbackRelay(this);
        activity.setShowListener(listener);
    }

    public void setShowListener(OnInterstitialShowListener showListener) {
        this.showListener = showListener;
    }

    public InterstitialAd getCurrentAd() {
        return currentAd;
    }

    public int getOrientation() {
        LogUtils.logDebug("InterstitialController", "getOrientation orientation:" + orientation);
        return orientation;
    }

    public void release() {
        // The current ad itself is kept; only its placement source is removed, keyed by the ad's
        // getAdId value.
        activity = null;
        if (null != currentAd) {
            String placementId = currentAd.getAdId();
            AdPlacementManager.getInstance().removeInterstitialPlacementSource(placementId);
        }
    }

    public static InterstitialAd getAdFrom(InterstitialController interstitialController) {
        return interstitialController.currentAd;

    }

    public static OnInterstitialShowListener getListenerFrom(InterstitialController interstitialController) {
        return interstitialController.showListener;
    }

    public static Activity getActivityFrom(InterstitialController interstitialController) {
        return interstitialController.activity;
    }
}
