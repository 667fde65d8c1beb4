package unnamed;

import android.widget.CompoundButton;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.setting.activity.HomeNewConfigActivity;

/**
 * The home news switch: shows or hides the news feed on the home page.
 */
public class NewsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeNewConfigActivity activity;

    public NewsSwitchListener(HomeNewConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig config = AppConfigHelper.loadConfig();
        config.showFeedSdk = isChecked;
        AppConfigHelper.saveConfig(config);
    }
}
