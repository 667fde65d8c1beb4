/*
 * Listens to a native ad template's events and logs an analytics event only for impressions;
 * clicks are ignored.
 */
package unnamed;

import com.talvirio.sdk.export.listener.OnNativeShowListener;

public class DownloadNativeShowListener implements OnNativeShowListener {

    public DownloadNativeShowListener(AdCacheWaitListener adCacheWaitListener) {
    }

    @Override
    public void onTemplateImpression() {
        // Logged under a fixed event name with no parameters.
        AnalyticsLogger.logEventOnly("ad_show_b_download_suc");
    }

    @Override
    public void onTemplateClick() {

    }

    @Override
    public void onTemplateError(int i, String s) {
        String msg = "downloadpage 2 on banner error ... i = " + i + " s = " + s;
    }

}
