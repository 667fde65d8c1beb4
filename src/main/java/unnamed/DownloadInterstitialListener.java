/*
 * Reacts to the download interstitial ad's display events. An impression is recorded both as an
 * analytics event and in the info log, clicks and errors go only to the info log, and closing the
 * ad releases its placement through the SDK singleton before logging.
 */
package unnamed;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.export.listener.OnInterstitialShowListener;

public class DownloadInterstitialListener implements OnInterstitialShowListener{
    public final String adPlacementId;

    public DownloadInterstitialListener(AdManager loader, String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    @Override
    public void onInterstitialImpression() {
        AnalyticsLogger.logEventOnly("ad_show_i_download_suc");
        InfoLog.log("NoxMobiUtils", "download1 onInterstitialImpression", new Object[0]);
    }

    @Override
    public void onInterstitialClick() {
        InfoLog.log("NoxMobiUtils", "download1 onInterstitialClick 33", new Object[0]);
    }

    @Override
    public void onInterstitialClose() {
        Noxmobi.getInstance().destory(adPlacementId);
        InfoLog.log("NoxMobiUtils", "download1 onInterstitialClose 33", new Object[0]);
    }

    @Override
    public void onInterstitialError(int i, String s) {
        // Only the message s reaches the log; the error code i is dropped.
        InfoLog.log("NoxMobiUtils", StringHelper.concat("download1 onInterstitialError  s = ", s), new Object[0]);
    }

}
