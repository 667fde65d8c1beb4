package unnamed;

import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

/**
 * Told whether the interstitial placement's fetch has started; the browser's AdManager logs it.
 */
public class InterstitialFetchStartListener implements OnAdCacheStartListener {
    public final AdManager adManager;

    public InterstitialFetchStartListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void startSuccess() {
        adManager.logEvent("interstitial_fetch", "started");
    }

    @Override
    public void startFailed(int code, String message) {
        adManager.logEvent("interstitial_fetch", "failed " + code + " " + message);
    }
}
