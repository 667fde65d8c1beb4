/*
 * Closes the theme screen when its back button is clicked.
 */
package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.SwitchThemeActivity;

/**
 * Back button of the theme screen: closes the screen.
 */
public class ThemeBackListener implements View.OnClickListener {
    public final SwitchThemeActivity activity;

    public ThemeBackListener(SwitchThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closing goes through the activity's static helper instead of a plain finish().
        SwitchThemeActivity.finishThemeActivity(activity);
    }
}
