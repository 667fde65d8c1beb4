/*
 * On confirm, stores the first list item's enabled state as the don't-remind flag in the adblock
 * config, but only when a config exists. It then clears the intercepted-ads count in either case.
 */
package unnamed;

import android.view.View;

import com.ralrilor.app.browser.data.table.AdblockConfig;
import com.ralrilor.app.browser.ui.setting.activity.AdBlockActivity;

/**
 * Confirm of the clear-intercepted-ads dialog: saves "don't remind" and clears the counter.
 */
public class ConfirmClearAdsListener implements View.OnClickListener {
    public final AdBlockActivity activity;

    public ConfirmClearAdsListener(AdBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdblockConfig config = AdBlockActivity.getConfig(activity);
        if (config != null) {
            // The item at index 0 carries the don't-remind choice, so the list must hold at least
            // one item.
            config.forbidClearAdDialog = activity.items.get(0).enabled;
            AdblockHelper.boxStore.boxFor(AdblockConfig.class).put(config);
        }
        AdBlockActivity.clearAds(activity);
    }
}
