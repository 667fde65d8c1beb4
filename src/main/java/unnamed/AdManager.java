package unnamed;

import android.util.Log;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * The browser's access to the ad SDK: whether ads can show, the download interstitial, and the
 * ad-related events the download flow reports.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /**
     * Set once the SDK setup and the first fetches have run (PageLoadAdListener).
     */
    public boolean initialized;

    /** Told whether each native placement's fetch has started. */
    public final OnAdCacheStartListener nativeAdListener = new OnAdCacheStartListener() {
        @Override
        public void startSuccess() {
            logEvent("native_fetch", "started");
        }

        @Override
        public void startFailed(int code, String message) {
            logEvent("native_fetch", "failed " + code + " " + message);
        }
    };

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return Noxmobi.getInstance().isSDKAvailable();
    }

    public void showInterstitialAd(String placementId, String mimeType) {
        Noxmobi.getInstance().showInterstitialAd(placementId, new DownloadInterstitialListener(this, placementId));
    }

    public void logEvent(String key, String value) {
        Log.d("AdManager", key + " " + value);
    }

    public void report(String key, String value) {
        Log.d("AdManager", key + " " + value);
    }
}
