package unnamed;

import com.talvirio.sdk.export.listener.OnNativeShowListener;

public class NativeAdListener2 implements OnNativeShowListener {

    /**
     * The argument is not kept.
     */
    public NativeAdListener2(AdCacheWaitListener adCacheWaitListener) {
    }

    @Override
    public void onTemplateImpression() {
        // Each impression logs one analytics event; clicks log nothing.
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
