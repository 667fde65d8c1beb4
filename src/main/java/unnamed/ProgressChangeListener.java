/*
 * SeekBar listener for BrightnessDialogHelper. For changes made by the user, it logs the progress
 * and applies it as window brightness, taking night mode into account.
 */
package unnamed;

import android.widget.SeekBar;

public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final BrightnessDialogHelper owner;

    public ProgressChangeListener(BrightnessDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // isShowing ends up false after any change made in code rather than by the user.
        owner.isShowing = fromUser;
        if (fromUser) {
            AnalyticsLogger.logDownloadVideo(progress, false);
            ThemeUtils.applyBrightness(progress, owner.activity.getWindow(), ScreenshotSettings.isNightMode);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
