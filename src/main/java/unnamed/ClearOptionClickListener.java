package unnamed;

import com.ralrilor.app.browser.ui.setting.activity.SettingsActivity;

/**
 * Records a clear-data option's check state in the activity's option list.
 */
public class ClearOptionClickListener implements QuitOptionAdapter.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public ClearOptionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        ((NamedFlag) SettingsActivity.getClearOptions(activity).get(position)).enabled = isChecked;
    }
}
