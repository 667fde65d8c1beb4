package unnamed;

import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;
import com.talvirio.sdk.export.listener.OnWaitListener;

/**
 * Shows the Downloads screen's native ad once the SDK has one cached for the placement.
 */
public class AdCacheWaitListener implements OnWaitListener {
    public final DownloadActivity activity;
    public final String placementId;

    public AdCacheWaitListener(DownloadActivity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void waitBack(String placementId) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            DownloadActivity.getAdView(activity).show(this.placementId, new DownloadNativeShowListener(this));
        }
    }
}
