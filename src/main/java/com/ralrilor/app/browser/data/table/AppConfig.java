/*
 * ObjectBox entity holding app settings as plain public fields of four kinds, String, boolean, int
 * and long; AppConfigCursor.put stores each kind in its own slots, booleans as 1 or 0, and leaves
 * out any String field that is null.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

/**
 * The single row of app settings, read and written through AppConfigHelper.
 */
@Entity
public class AppConfig {
    /**
     * Row id: 0 on a new object, which makes put take a fresh id from the store and write it back
     * here, so the next put of the same object replaces that row instead of adding one.
     */
    public long id;
    public String language;
    public boolean isScreenRotateEnable;
    public boolean isNightMode;
    public boolean isDownloadRemindForbid;
    public boolean showFeedSdk;
    public boolean showBrightnessDialogForbid;
    /**
     * An int stored as its actual value, not reduced to 1 or 0 like the booleans sent beside it in
     * put.
     */
    public int brightLightProgress;
    public long preferParentId;
    public boolean toggleFeedSdk;
    public boolean downloadGuideForbid;
    public boolean isVideoFirst;
    public boolean isIncognito;
    public boolean isInitialSiteSuggestion;
    public String downloadPath;
    public boolean quitClearBrowseData;
    public boolean forbidQuitDialog;
    public boolean clickFeedBack;
    public boolean isPaste;
    public boolean noPicMode;
    public boolean bookmarkUpdated;
    public boolean exitAppWithClearHistory;
    public boolean switchTabUseListMode;
    public long firstLaunchTime;
    public long firstLaunchTimeIn240;
    public boolean openIncognitoFirstLaunch;
    public boolean clearCookiesInSetting;
    public boolean clearFormdataInSetting;
    public boolean clearHistoryInSetting;
    public boolean clearCacheInSetting;
    public boolean linetvGuideForbid;
    public boolean showSplashForbid;
    public String appLockPassWord;
    public boolean firstOpenIncognito;
    public boolean openIncognitoLock;
    public int keyboardHeightPortrait;
    public int keyboardHeightLand;
    public boolean downloadResetName;
    public int switchThemeType;
    public int showSetDefaultDialog;
    public String downloadGuideSite;
    public String incognitoOmniboxJson;
    public boolean viewFullScreenVideo;
    public boolean hasSendSetDefaultBrowser;
    public boolean lastQuitWithClearHistory;
    public boolean showDownloadInterstitialAd;
}
