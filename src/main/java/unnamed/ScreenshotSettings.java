/*
 * Holds process-wide mutable settings and flags as static fields that any code can read and write,
 * with no synchronization. Most are plain booleans; the rest are a few ids, strings and
 * collections.
 */
package unnamed;

import android.os.Build;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * First use of any field loads the class and builds screenshotDir, which calls Utils.getApp(), so
 * that must return the application by then; the path is ApplicationInfo.dataDir before API 24 and
 * Context.getDataDir() from 24 on, followed by the separator and screenshot.
 */
public class ScreenshotSettings {

    public static boolean isNightMode;
    public static boolean isAutoScroll;
    public static boolean restartAfterPasswordReset;
    public static boolean isSaved;
    /**
     * preferredBookmarkFolderId starts at 1, while appStartTime and lastOffset start at -1.
     */
    public static long preferredBookmarkFolderId = 1L;
    public static boolean isShowing;
    public static boolean isHorizontal;
    public static boolean isRunning;
    public static boolean isPaused;
    public static boolean isIncognito;
    public static boolean isScreenRotateEnabled;
    public static long appStartTime = -1L;
    public static boolean isErrorPageShown;
    public static boolean isInitialized;
    public static String outputName;
    public static boolean isFinished;
    public static boolean showSearchBanner;
    public static boolean isAppLockShowing;
    /**
     * The collections here are plain HashSet, HashMap and ArrayList instances shared by all
     * callers, so concurrent writes need outside coordination.
     */
    public static HashSet<String> adblockCountedUrls = new HashSet<>();
    public static boolean adBlockToastDisabled = false;
    public static boolean storagePermissionRequested = false;
    public static long lastOffset = -1L;
    // Screenshot folder inside the app's data directory
    public static final String screenshotDir = new StringBuilder()
            .append(Build.VERSION.SDK_INT < 24 ? Utils.getApp().getApplicationInfo().dataDir : Utils.getApp().getDataDir().getPath())
            .append(File.separator).append("screenshot").toString();
    /**
     * isPreviewEnabled, isToolbarVisible, isHintEnabled and isSoundEnabled are the only booleans
     * that start true; every other boolean starts false, either explicitly or by default.
     */
    public static boolean isCropping = false;
    public static boolean isPreviewEnabled = true;
    public static boolean isEditing = false;
    public static boolean isSharing = false;
    public static HashMap<String, Boolean> flagsByKey = new HashMap<>();
    public static boolean isToolbarVisible = true;
    public static boolean isHintEnabled = true;
    public static boolean isFullPage = false;
    public static boolean isSoundEnabled = true;
    public static boolean showVideoDownloadGuide = false;
    public static ArrayList<String> undeletableSuggestionUrls = new ArrayList<>();
    public static boolean isPendingSave = false;
    /**
     * Mirrors of stored settings, set by AppConfigHelper and AdblockHelper: isEnabled is the
     * default dark theme (switchThemeType 0), isSkipped mirrors isPaste.
     */
    public static boolean isEnabled;
    public static boolean isSkipped;
    public static boolean showDownloadInterstitialAd;
    public static boolean adBlockPromptEnableForbid;
    public static boolean isFullscreen;
    public static boolean showFbDebugAd;
    public static boolean showDownloadPageAd;
    public static boolean incognitoLaunch;
    public static boolean forceIncognito;
    public static boolean showHistoryBanner;
    public static boolean isRequestingPermission;
    public static boolean isIncognitoGuideShowing;
    public static boolean showDownloadInterstitial;
    public static boolean autoHideDownloadIndicator;
    public static boolean isVideoGestureLocked;
    public static int currentTabId;
    public static String quickSitesJson;
}
