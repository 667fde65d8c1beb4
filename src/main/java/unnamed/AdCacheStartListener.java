/*
 * Logs the outcome of starting an ad cache fetch, including the failure code and message; the
 * AdManager passed to the constructor is not stored.
 */
package unnamed;

import com.talvirio.sdk.export.listener.OnAdCacheStartListener;

public class AdCacheStartListener implements OnAdCacheStartListener {
    public AdCacheStartListener(AdManager adapter) {
    }

    @Override
    public void startFailed(int i, String s) {
        InfoLog.log("NoxMobiUtils", " start fetch data and failed = ... i = " + i + " s = " + s);
    }

    @Override
    public void startSuccess() {
        InfoLog.log("NoxMobiUtils", " start fetch data and success = ... " );
    }
}
