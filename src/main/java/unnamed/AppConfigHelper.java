/*
 * Keeps one AppConfig record in ObjectBox and exposes each field through static getters and
 * setters. Each getter calls loadConfig again and falls back to false, 0 or null when no record
 * exists, without creating one. Setters and getAppLockPassword instead call initConfig to create
 * the default record when it is missing. Then they change one field and put the record back.
 * initConfig either writes defaults on first run or copies stored flags into the static fields of
 * ScreenshotSettings, which other classes read without touching the database.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.Bookmark;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.File;
import java.util.List;

/**
 * Static access to the first AppConfig row stored in ObjectBox. loadConfig dereferences boxStore,
 * so initConfig, which falls back to ThemeUtils.boxStore, has to run before any getter or setter.
 */
public class AppConfigHelper {
    public static BoxStore boxStore;
      public static AppConfig loadConfig() {
        // Fetches every AppConfig row and keeps the first; an empty result gives null.
        List<AppConfig> configList = boxStore.boxFor(AppConfig.class).query().build().find();
        if (configList != null && !configList.isEmpty()) {
            return configList.get(0);
        }
        return null;
    }

    public static void saveConfig(AppConfig config) {
        Box<AppConfig> box = boxStore.boxFor(AppConfig.class);
        // ObjectBox put inserts a new object when its id is 0 and otherwise overwrites the stored
        // object with that id, so a loaded record is updated in place.
        box.put(config);
    }

    public static void initConfig() {
        if (boxStore == null) {
            boxStore = ThemeUtils.boxStore;
        }

        // On the first-run branch below, ScreenshotSettings is not filled; those statics keep
        // their current values until initConfig runs again with a stored record.
        AppConfig config = loadConfig();
        if (config == null) {
            config = new AppConfig();
            // Download folder is the device storage root plus a "sampleApp" subfolder, for example
            // root + "/sampleApp" on a system whose separator is "/".
            config.downloadPath = DeviceUtils.getStorageRoot() + File.separator + "sampleApp";
            config.language = "default";
            config.brightLightProgress = 76;
            config.switchThemeType = 0;
            saveConfig(config);
        } else {
            ScreenshotSettings.isNightMode = config.isNightMode;
            ScreenshotSettings.isScreenRotateEnabled = config.isScreenRotateEnable;
            boolean isDownloadRemindForbid = config.isDownloadRemindForbid;
            boolean showFeedSdk = config.showFeedSdk;
            boolean showBrightnessDialogForbid = config.showBrightnessDialogForbid;

            ScreenshotSettings.preferredBookmarkFolderId = config.preferParentId;
            // isIncognito mirrors config.isIncognito. SearchSuggestManager checks it before it shows or
            // saves history.
            ScreenshotSettings.isIncognito = config.isIncognito;
            ScreenshotSettings.isPaused = config.clickFeedBack;
            ScreenshotSettings.isSkipped = config.isPaste;

            // Only switchThemeType 0, the value written as default above, turns isEnabled on; any
            // other stored value turns it off.
            ScreenshotSettings.isEnabled = config.switchThemeType == 0;
            ScreenshotSettings.showDownloadInterstitialAd = config.showDownloadInterstitialAd;

        }
    }

      public static boolean isOpenIncognitoLock() {
        AppConfig config = loadConfig();
        if (config != null) {
            return config.openIncognitoLock;
        }
        return false;
    }

    public static boolean isBookmarkUpdated() {
        AppConfig config = loadConfig();
        if (config != null) {
            return config.bookmarkUpdated;
        }
        return false;
    }
    public static int getKeyboardHeightPortrait() {
        AppConfig config = loadConfig();
        if (config != null) {
            return config.keyboardHeightPortrait;
        }
        return 0;
    }

    public static int getKeyboardHeightLand() {
        AppConfig config = loadConfig();
        if (config != null) {
            return config.keyboardHeightLand;
        }
        return 0;
    }

    public static boolean isNoPicMode() {
        AppConfig config = loadConfig();
        if (config != null) {
            return config.noPicMode;
        }
        return false;
    }

    public static String getAppLockPassword() {
        AppConfig config = loadConfig();
        if (config == null) {
            // After initConfig has saved the default record, this second load finds it, so config
            // is no longer null below.
            initConfig();
            config = loadConfig();
        }
        // initConfig does not set appLockPassWord, so a freshly created record returns whatever
        // AppConfig gives that field by default.
        return config.appLockPassWord;
    }

    public static String getDownloadPath() {
        AppConfig config = loadConfig();
        if (config != null) {
            return config.downloadPath;
        }
        return null;
    }

    public static void setPreferParentId(long preferParentId) {
        // Negative ids and ids that do not name a folder bookmark are ignored, leaving both the
        // stored value and the static mirror unchanged.
        if (preferParentId < 0) {
            return;
        }
        Bookmark bookmark = BookmarkRepository.InstanceHolder.instance.findById(preferParentId);
        if (bookmark == null || !bookmark.isFolder()) {
            return;
        }
        AppConfig config = loadConfig();
        if (config == null) {
            initConfig();
            config = loadConfig();
        }
        config.preferParentId = preferParentId;
        saveConfig(config);

        // Updating the static mirror here keeps it equal to the stored value without another
        // initConfig call.
        ScreenshotSettings.preferredBookmarkFolderId = preferParentId;
    }

    public static void setOpenIncognitoLock(boolean openIncognitoLock) {
        AppConfig config = loadConfig();
        if (config == null) {
            initConfig();
            config = loadConfig();
        }
        config.openIncognitoLock = openIncognitoLock;
        saveConfig(config);
    }

    public static void setKeyboardHeightPortrait(int keyboardHeightPortrait) {
        AppConfig config = loadConfig();
        if (config == null) {
            initConfig();
            config = loadConfig();
        }
        config.keyboardHeightPortrait = keyboardHeightPortrait;
        saveConfig(config);
    }

    public static void setKeyboardHeightLand(int keyboardHeightLand) {
        AppConfig config = loadConfig();
        if (config == null) {
            initConfig();
            config = loadConfig();
        }
        config.keyboardHeightLand = keyboardHeightLand;
        saveConfig(config);
    }
}
