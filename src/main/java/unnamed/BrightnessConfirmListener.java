/*
 * Saves the seek bar's level and the don't-show-again check to the app config, then applies that
 * level to the activity's window at once.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.ralrilor.app.browser.data.table.AppConfig;

/**
 * Confirm of the night brightness dialog: keeps the chosen level and the "don't show again" check.
 */
public class BrightnessConfirmListener implements View.OnClickListener {
    public final BrightnessDialogHelper owner;
    public final CheckBox checkBox;
    public final SeekBar seekBar;

    public BrightnessConfirmListener(BrightnessDialogHelper owner, CheckBox checkBox, SeekBar seekBar) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        AppConfig config = AppConfigHelper.loadConfig();
        config.brightLightProgress = seekBar.getProgress();
        config.showBrightnessDialogForbid = checkBox.isChecked();
        AppConfigHelper.saveConfig(config);
        // The saved level is applied with the night mode flag as it stands now.
        ThemeUtils.applyBrightness(config.brightLightProgress, owner.activity.getWindow(), ScreenshotSettings.isNightMode);
    }
}
