package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.AdBlockActivity;

/**
 * Cancel of the clear-intercepted-ads dialog: the counter and the saved choice stay.
 */
public class CancelClearAdsListener implements View.OnClickListener {
    public final AdBlockActivity activity;

    public CancelClearAdsListener(AdBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes itself; nothing else changes.
    }
}
