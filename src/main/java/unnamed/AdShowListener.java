package unnamed;

import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;
import com.talvirio.sdk.export.listener.OnNativeShowListener;

/**
 * The native ad of the Downloads screen, shown at once: its first impression slides it in.
 */
public class AdShowListener implements OnNativeShowListener {
    public final DownloadActivity activity;

    public AdShowListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateImpression() {
        AnalyticsLogger.logEventOnly("ad_show_b_download_suc");
        if (!activity.adShowFlag) {
            activity.adShowFlag = true;
            DownloadActivity.animateAd(activity, true);
        }
    }

    @Override
    public void onTemplateClick() {
    }

    @Override
    public void onTemplateError(int code, String message) {
    }
}
