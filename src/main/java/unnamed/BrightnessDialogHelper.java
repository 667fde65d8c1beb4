/*
 * Shows a brightness dialog with a seek bar, checkbox and label, each styled for day or night mode
 * from ScreenshotSettings.isNightMode. showBrightnessDialog inflates the layout and sets the
 * starting progress from the stored AppConfig. It applies that brightness to the window at once,
 * then wires ProgressChangeListener, BrightnessConfirmListener and BrightnessCancelListener to
 * this helper and the views before showing a CustomDialog. restoreWindowTheme recolours the status
 * bar to the dialog background colour for the current mode. The static currentMode and
 * lastBrightness are shared by every instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;

import java.util.ArrayList;

public class BrightnessDialogHelper
{
    public static int currentMode;
    public static int lastBrightness;
    public Activity activity;
    public boolean isShowing;
    public LayoutInflater inflater;
    public View view;
    public Dialog dialog;
    
    public BrightnessDialogHelper(final Activity activity) {
        new ArrayList<>();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    
    public void restoreWindowTheme(final DialogInterface dialogInterface) {
        final int n = ScreenshotSettings.isNightMode ? R.color.night_dialog_bg : com.talvirio.sdk.R.color.white;
        // Only a ThemedActivity gets its status bar recoloured. For any other activity, or a null
        // one, the method does nothing.
        if (this.activity != null && this.activity instanceof ThemedActivity) {
            ((ThemedActivity)this.activity).applyStatusBarColor(this.activity.getResources().getColor(n));
            ThemeUtils.setStatusBarColor(this.activity.getWindow(), n, true);
        }
    }
    
    public final void showBrightnessDialog(final int n) {
        try {
            // No dialog is built for a missing, finishing or destroyed activity.
            if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
                return;
            }
            final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_brightness, null);
            final SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.seekbar_bright);
            final CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.checkbox_bright);
            final TextView textView = (TextView) inflate.findViewById(R.id.tv_bright);
            checkBox.setButtonDrawable(ScreenshotSettings.isNightMode ? R.drawable.nox_select_check_box_night : R.drawable.nox_select_check_box_day);
            checkBox.setTextColor(this.activity.getResources().getColor(ScreenshotSettings.isNightMode ? R.color.custom_dialog_check_text_color_dark : R.color.custom_dialog_check_text_color_light));
            seekBar.setProgressDrawable(this.activity.getDrawable(ScreenshotSettings.isNightMode ? R.drawable.seek_bar_dark : R.drawable.seek_bar_light));
            seekBar.setThumb(this.activity.getDrawable(ScreenshotSettings.isNightMode ? R.drawable.shape_bright_thumb_dark : R.drawable.shape_bright_thumb_light));
            textView.setTextColor(this.activity.getResources().getColor(ScreenshotSettings.isNightMode ? R.color.custom_dialog_text_color_dark : R.color.custom_dialog_text_color_light));
            final AppConfig loadConfig = AppConfigHelper.loadConfig();
            // A stored progress of -1 leaves the seek bar at whatever progress the inflated layout
            // gives it.
            if (loadConfig.brightLightProgress != -1) {
                // A stored 76 is replaced according to the mode argument. Mode 0 shows 127, mode 1
                // shows 89, and any other mode keeps 76. Any other stored value is used as-is.
                if (loadConfig.brightLightProgress == 76) {
                    if (n == 0) {
                        seekBar.setProgress(127);
                    }
                    else if (n == 1) {
                        seekBar.setProgress(89);
                    }
                    else {
                        seekBar.setProgress(loadConfig.brightLightProgress);
                    }
                }
                else {
                    seekBar.setProgress(loadConfig.brightLightProgress);
                }
            }
            // The window brightness is set from the seek bar's starting progress before the dialog
            // opens, so it matches the slider from the start.
            ThemeUtils.applyBrightness(seekBar.getProgress(), this.activity.getWindow(), ScreenshotSettings.isNightMode);
            seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
            final CustomDialog customDialog = new CustomDialog(this.activity);
            final String string = this.activity.getString(R.string.screen_bright_ness);
            customDialog.titleView.setText(string);
            customDialog.setCustomView(inflate);
            // The confirm listener receives the checkbox and seek bar so it can read their state
            // when the user confirms.
            customDialog.setConfirmButton(this.activity.getString(android.R.string.yes), new BrightnessConfirmListener(this, checkBox, seekBar));
            customDialog.setCancelButton(this.activity.getString(R.string.cancel), new BrightnessCancelListener(this));
            customDialog.show();
        }
        catch (Exception ex) {
            // Any failure while building the dialog is only printed, and no dialog appears.
            ex.printStackTrace();
        }
    }
    
    static {
        // currentMode starts at 1 for every run of the app, while lastBrightness starts at the int
        // default of 0.
        BrightnessDialogHelper.currentMode = 1;
    }
}
