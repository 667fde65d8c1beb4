/*
 * Copies a check change into the activity's item list at the reported position.
 */
package unnamed;

import com.ralrilor.app.browser.ui.setting.activity.AdBlockActivity;

/**
 * Records the "don't remind" check of the clear-intercepted-ads dialog.
 */
public class QuitOptionListener implements QuitOptionAdapter.OnCheckedChangeListener {
    public final AdBlockActivity activity;

    public QuitOptionListener(AdBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        // The position indexes activity.items, so that list must match the adapter's rows in order
        // and size.
        activity.items.get(position).enabled = isChecked;
    }
}
