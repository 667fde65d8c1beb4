/*
 * Interstitial show callbacks for a download flow that only log: click, close and error each write
 * one message under a fixed tag, and an impression also records an analytics event first.
 */
package unnamed;

import com.talvirio.sdk.export.listener.OnInterstitialShowListener;

public class DownloadInterstitialListener2 implements OnInterstitialShowListener {

    public DownloadInterstitialListener2(AdManager adManager) {
    }


    @Override
    public void onInterstitialClick() {
        InfoLog.log("NoxMobiUtils", "download2 onInterstitialClick 33", new Object[0]);
    }

    @Override
    public void onInterstitialClose() {
        InfoLog.log("NoxMobiUtils", "download2 onInterstitialClose 33", new Object[0]);
    }

    @Override
    public void onInterstitialError(int errorCode, String s) {
        // Only the text s goes into the message; errorCode is not logged.
        InfoLog.log("NoxMobiUtils", StringHelper.concat("download2 onInterstitialError  s = ", s), new Object[0]);
    }

    @Override
    public void onInterstitialImpression() {
        AnalyticsLogger.logEventOnly("ad_show_i_download_suc");
        InfoLog.log("NoxMobiUtils", "download2 onInterstitialImpression", new Object[0]);
    }
}
