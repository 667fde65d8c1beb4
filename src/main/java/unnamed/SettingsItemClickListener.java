/*
 * Routes clicks and switch changes from the settings list by item id. Most ids start an activity
 * or open a dialog and log an analytics event. Id 107 opens the system notification settings and,
 * if that fails, drops its own entry from the list. Ids 108 and 109 open external pages, and 110
 * starts an update check. The two toggles, 114 and 102, persist to AppConfig. Ids without a case
 * are ignored.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.download.activity.SeparateTaskCustomActivityTwo;
import com.ralrilor.app.browser.ui.main.incognito.applock.IncognitoLockActivity;
import com.ralrilor.app.browser.ui.setting.activity.AboutActivity;
import com.ralrilor.app.browser.ui.setting.activity.AdBlockActivity;
import com.ralrilor.app.browser.ui.setting.activity.ChangeLanguageActivity;
import com.ralrilor.app.browser.ui.setting.activity.ChangeTabViewActivity;
import com.ralrilor.app.browser.ui.setting.activity.DownloadSettingActivity;
import com.ralrilor.app.browser.ui.setting.activity.HomeNewConfigActivity;
import com.ralrilor.app.browser.ui.setting.activity.SettingsActivity;
import com.ralrilor.app.browser.ui.setting.activity.SwitchSearchEngineActivity;
import com.ralrilor.app.browser.ui.setting.activity.SwitchThemeActivity;

public class SettingsItemClickListener implements SettingsItemListener {

    /**
     * Serves as the Context for every intent and dialog, and gives access to the activity's item
     * list and adapter.
     */
    public final SettingsActivity activity;

    public SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, SettingItem settingsItem) {
        // Dispatch uses the item id, not the list position, so reordering items does not change
        // behaviour; position is unused.
        switch (settingsItem.id) {
            case 100:
                // The dialog opens before the event is logged.
                SettingsActivity.openClearDataDialog(activity);
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.clearBrowsingData);
                break;

            case 101:
                activity.startActivity(new Intent(activity, AdBlockActivity.class));
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.adblock);
                break;

            case 103:
                Intent intent=SwitchSearchEngineActivity.createIntent(activity,1);
                activity.startActivity(intent);
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.switchSearchEngine);
                break;

            // Ids 112, 113, 115 and 116 log no analytics event.
            case 112:
                SettingsActivity.openBrightnessDialog(activity);
                break;

            case 104:
                activity.startActivity(new Intent(activity, HomeNewConfigActivity.class));
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.homeNews);
                break;

            case 105:
                activity.startActivity(new Intent(activity, DownloadSettingActivity.class));
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.downloadSetting);
                break;

            case 106:
                activity.startActivity(new Intent(activity, ChangeLanguageActivity.class));
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.changeLanguage);
                break;

            case 107:
                // startActivity throws ActivityNotFoundException when no screen handles the
                // action; that case lands in the catch below.
                try {
                    Intent notificationIntent = new Intent();
                    notificationIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // This extra names the package whose notification settings the system screen
                    // should show.
                    notificationIntent.putExtra("android.provider.extra.APP_PACKAGE", Utils.getApp().getPackageName());
                    activity.startActivity(notificationIntent);
                    // Logged only when startActivity returned without throwing.
                    AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.notifications);
                } catch (Exception e) {
                    // On failure, removes the first item with id 107 and stops at once, since
                    // continuing the indexed loop over the shortened list would skip an element;
                    // the list must be mutable.
                    for (int i = 0; i < SettingsActivity.getSettingItems(activity).size(); i++) {
                        SettingItem it = SettingsActivity.getSettingItems(activity).get(i);
                        if (it.id == 107) {
                            SettingsActivity.getSettingItems(activity).remove(it);
                            break;
                        }
                    }
                    // Refreshes the adapter even when no 107 item was found.
                    SettingsActivity.getSettingsAdapter(activity).notifyDataSetChanged();
                }
                break;

            case 108:
                // With the store app installed, opens a market: URI restricted to that package;
                // otherwise opens the web store page with no package restriction. Both use this
                // app's own package name.
                if (ThemeUtils.isAppInstalled(activity, "com.android.vending")) {
                    ThemeUtils.openUrl(activity, StringHelper.of("market://details?id=").append(Utils.getApp().getPackageName()).toString(), "com.android.vending");
                } else {
                    ThemeUtils.openUrl(activity, StringHelper.of("https://play.google.com/store/apps/details?id=").append(Utils.getApp().getPackageName()).toString(), null);
                }
                // Logged for both branches.
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.postComments);
                break;
            case 109:
                // Logged before the attempt, so the click counts even if opening fails.
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.goToFb);
                try{
                    // Any exception here, such as getPackageInfo failing for a missing package, is
                    // swallowed and nothing opens.
                    boolean facebookAppInstalled = ThemeUtils.isAppInstalled(activity, "com.facebook.katana");
                    if(facebookAppInstalled){
                        // Default app-scheme URI; installed app versions with versionCode at or
                        // above 3002850 get the alternative URI form instead.
                        String facebookUrl = "fb://page/0000000000000000";
                        PackageManager packageManager = activity.getPackageManager();
                        // With no PackageManager, nothing opens and no toast is shown.
                        if(packageManager != null){
                            int pageVersionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                            if(pageVersionCode >= 3002850){
                                facebookUrl = "fb://facewebmodal/f?href=https://www.facebook.com/exampleapp/";
                            }
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            // Starts the external page in a new task.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.setData(Uri.parse(facebookUrl));
                            activity.startActivity(intent1);
                        }
                    } else{
                        // If the app is absent, shows a toast and opens the page inside this app's
                        // own activity.
                        ToastUtils.show(activity, "not install facebook");
                        SeparateTaskCustomActivityTwo.startWithUrl(activity, "https://www.facebook.com/exampleapp/");
                    }
                }catch (Exception e){

                }
                break;

            case 110:
                // Logged as a manual check before the UpdateManager is built and run.
                AnalyticsLogger.logCheckUpdateManually();
                // The update check runs in the background, so the click handler is not blocked.
                new UpdateManager(activity, true).check();
                break;

            case 111:
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.aboutBrowser);
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;

            case 116:
                activity.startActivity(new Intent(activity, SwitchThemeActivity.class));
                break;

            case 113:
                activity.startActivity(new Intent(activity, ChangeTabViewActivity.class));
                break;

            case 115:
                IncognitoLockActivity.start(activity);
                break;
        }
    }

    @Override
    public void onToggleChanged(boolean isChecked, SettingItem settingsItem) {
        AppConfig appConfig;
        // Only ids 114 and 102 react; other toggles are ignored.
        switch (settingsItem.id) {
            case 114:
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.exitAppWithClearHistory);
                // If no config loads, the change is not persisted.
                appConfig = AppConfigHelper.loadConfig();
                if (appConfig != null) {
                    // Both flags store the inverse of the switch, so a checked switch saves false
                    // to each.
                    appConfig.exitAppWithClearHistory = !isChecked;
                    //quitClearBrowseData和exitAppWithClearHistory共同控制
                    appConfig.quitClearBrowseData = !isChecked;
                    AppConfigHelper.saveConfig(appConfig);
                }
                break;

            case 102:
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.lockPortrait);
                // The static flag changes before the config loads, so it takes effect in memory
                // even when the config is null and nothing is saved.
                ScreenshotSettings.isScreenRotateEnabled = isChecked;
                appConfig = AppConfigHelper.loadConfig();
                if (appConfig != null) {
                    // Unlike 114, the value is stored as-is, not inverted.
                    appConfig.isScreenRotateEnable = isChecked;
                    AppConfigHelper.saveConfig(appConfig);
                }
                break;
        }
    }
}
