package unnamed;

import android.view.View;

/**
 * Cancel of the night brightness dialog: the window goes back to the saved level.
 */
public class BrightnessCancelListener implements View.OnClickListener {
    public final BrightnessDialogHelper owner;

    public BrightnessCancelListener(BrightnessDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ThemeUtils.applyBrightness(AppConfigHelper.loadConfig().brightLightProgress, owner.activity.getWindow(),
                ScreenshotSettings.isNightMode);
    }
}
