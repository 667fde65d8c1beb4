/*
 * Handles a tap on the menu's night/day item. The shared flag ScreenshotSettings.isNightMode is
 * flipped first, and every later step reads it. That keeps the saved config, the re-themed
 * activities, the tab page and the posted event in agreement on the new mode.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.global.ApplicationStatus;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The menu's night/day item: flips night mode, saves it, re-themes the open activities and the
 * tabs' pages, then closes the menu.
 */
public class NightModeClickListener implements View.OnClickListener {
    public final MoreMenu menu;

    public NightModeClickListener(MoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        ScreenshotSettings.isNightMode = !ScreenshotSettings.isNightMode;
        AppConfig config = AppConfigHelper.loadConfig();
        // When no config can be loaded, the new mode still applies for this run but is not saved.
        if (config != null) {
            config.isNightMode = ScreenshotSettings.isNightMode;
            AppConfigHelper.saveConfig(config);
        }
        // Activities are held weakly, so a collected one yields null and fails the instanceof
        // check. The menu's own activity is skipped in this loop; it is updated below only when it
        // is a TabBrowserActivity.
        for (WeakReference<Activity> reference : ApplicationStatus.getRunningActivities()) {
            Activity activity = reference.get();
            if (activity instanceof ThemedActivity && activity != menu.activity) {
                ((ThemedActivity) activity).applyTheme();
            }
        }
        if (menu.activity instanceof TabBrowserActivity) {
            ((TabBrowserActivity) menu.activity).applyNightMode(ScreenshotSettings.isNightMode);
        }
        EventBus.getDefault().post(new ThemeChangedEvent());
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.changeTheme, -1, null, false);
        // The menu is closed last, after every theme change has been applied.
        menu.moreDialog.dismiss();
    }
}
