/*
 * Click handler for a native ad view. On each click it tells the show listener about the template
 * click, reports the click through the Noxmobi singleton, then opens the ad link. The link is
 * opened with a NativeAdClickOpenListener, which routes open failures back to the same show
 * listener. The static getters let that listener and TemplateErrorNotifier read this object's
 * fields.
 */
package com.talvirio.sdk.ads.nativead;

import android.content.Context;
import android.view.View;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.util.AppUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

public class NativeAdClickListener implements View.OnClickListener {

    public NativeAd nativeAd;

    public OnNativeShowListener showListener;

    public Context context;

    public NativeAdClickListener(Context context, NativeAd nativeAd, OnNativeShowListener showListener) {
        this.nativeAd = nativeAd;
        this.showListener = showListener;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logDebug("NativeClickListener", "native ad click");
        // With no show listener, the click is still reported and the link still opened.
        if (showListener != null) {
            showListener.onTemplateClick();
        }
        Noxmobi.getInstance().adClick(nativeAd);
        // The click is reported before the link is opened, so a failed open still counts as a
        // click.
        AppUtils.openAdLink(context, nativeAd, new NativeAdClickOpenListener(this));
    }

    /**
     * Static accessors used by NativeAdClickOpenListener and TemplateErrorNotifier to reach the
     * listener and context.
     */
    public static OnNativeShowListener getShowListener(NativeAdClickListener clickListener) { return clickListener.showListener; }

    public static Context getContext(NativeAdClickListener clickListener) { return clickListener.context; }
}
