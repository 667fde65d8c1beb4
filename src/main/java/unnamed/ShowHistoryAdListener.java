/*
 * An ad impression records an analytics event through AnalyticsLogger, while a click has no
 * effect.
 */
package unnamed;

import com.talvirio.sdk.export.listener.OnNativeShowListener;

/**
 * Ad display callbacks for the history screen.
 */
public class ShowHistoryAdListener implements OnNativeShowListener
{

    public ShowHistoryAdListener() {
    }

    @Override
    public void onTemplateError(int i, String s) {
        StringHelper.concat("on template error s= ", s);
    }

    @Override
    public void onTemplateImpression() {
        AnalyticsLogger.logEventOnly("ad_show_history_suc");
    }

    @Override
    public void onTemplateClick() {

    }
}
