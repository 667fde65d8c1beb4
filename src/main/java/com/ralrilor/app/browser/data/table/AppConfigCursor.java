/*
 * Stores AppConfig objects through ObjectBox by feeding the native cursor a chain of collect
 * calls, each carrying up to four strings (collect400000) or three longs and three ints
 * (collect313311), until all 45 properties are sent. The chain starts with flag 1, keeps flag 0 in
 * the middle calls and ends with flag 2, which also carries the entity's id and returns the id
 * stored. Factory is how a transaction obtains the cursor, and idGetter reads an entity's id for
 * getId.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.AppConfigInfo;

/**
 * ObjectBox cursor for AppConfig. Its column ids come from AppConfigInfo.
 */
public final class AppConfigCursor extends Cursor<AppConfig> {

    public final static AppConfigInfo.IdGetter idGetter = AppConfigInfo.ID_GETTER;

    /**
     * Property ids looked up once from AppConfigInfo; put sends each beside its value, and a
     * column id of 0 in any slot marks that slot as empty.
     */
    public final static int languageColumn = AppConfigInfo.language.id;
    public final static int isScreenRotateEnableColumn = AppConfigInfo.isScreenRotateEnable.id;
    public final static int isNightModeColumn = AppConfigInfo.isNightMode.id;
    public final static int isDownloadRemindForbidColumn = AppConfigInfo.isDownloadRemindForbid.id;
    public final static int showFeedSdkColumn = AppConfigInfo.showFeedSdk.id;
    public final static int showBrightnessDialogForbidColumn = AppConfigInfo.showBrightnessDialogForbid.id;
    public final static int brightLightProgressColumn = AppConfigInfo.brightLightProgress.id;
    public final static int preferParentIdColumn = AppConfigInfo.preferParentId.id;
    public final static int toggleFeedSdkColumn = AppConfigInfo.toggleFeedSdk.id;
    public final static int downloadGuideForbidColumn = AppConfigInfo.downloadGuideForbid.id;
    public final static int isVideoFirstColumn = AppConfigInfo.isVideoFirst.id;
    public final static int isIncognitoColumn = AppConfigInfo.isIncognito.id;
    public final static int isInitialSiteSuggestionColumn = AppConfigInfo.isInitialSiteSuggestion.id;
    public final static int downloadPathColumn = AppConfigInfo.downloadPath.id;
    public final static int quitClearBrowseDataColumn = AppConfigInfo.quitClearBrowseData.id;
    public final static int forbidQuitDialogColumn = AppConfigInfo.forbidQuitDialog.id;
    public final static int clickFeedBackColumn = AppConfigInfo.clickFeedBack.id;
    public final static int isPasteColumn = AppConfigInfo.isPaste.id;
    public final static int noPicModeColumn = AppConfigInfo.noPicMode.id;
    public final static int bookmarkUpdatedColumn = AppConfigInfo.bookmarkUpdated.id;
    public final static int exitAppWithClearHistoryColumn = AppConfigInfo.exitAppWithClearHistory.id;
    public final static int switchTabUseListModeColumn = AppConfigInfo.switchTabUseListMode.id;
    public final static int firstLaunchTimeColumn = AppConfigInfo.firstLaunchTime.id;
    public final static int firstLaunchTimeIn240Column = AppConfigInfo.firstLaunchTimeIn240.id;
    public final static int openIncognitoFirstLaunchColumn = AppConfigInfo.openIncognitoFirstLaunch.id;
    public final static int clearCookiesInSettingColumn = AppConfigInfo.clearCookiesInSetting.id;
    public final static int clearFormdataInSettingColumn = AppConfigInfo.clearFormdataInSetting.id;
    public final static int clearHistoryInSettingColumn = AppConfigInfo.clearHistoryInSetting.id;
    public final static int clearCacheInSettingColumn = AppConfigInfo.clearCacheInSetting.id;
    public final static int linetvGuideForbidColumn = AppConfigInfo.linetvGuideForbid.id;
    public final static int showSplashForbidColumn = AppConfigInfo.showSplashForbid.id;
    public final static int appLockPassWordColumn = AppConfigInfo.appLockPassWord.id;
    public final static int firstOpenIncognitoColumn = AppConfigInfo.firstOpenIncognito.id;
    public final static int openIncognitoLockColumn = AppConfigInfo.openIncognitoLock.id;
    public final static int keyboardHeightPortraitColumn = AppConfigInfo.keyboardHeightPortrait.id;
    public final static int keyboardHeightLandColumn = AppConfigInfo.keyboardHeightLand.id;
    public final static int downloadResetNameColumn = AppConfigInfo.downloadResetName.id;
    public final static int switchThemeTypeColumn = AppConfigInfo.switchThemeType.id;
    public final static int showSetDefaultDialogColumn = AppConfigInfo.showSetDefaultDialog.id;
    public final static int downloadGuideSiteColumn = AppConfigInfo.downloadGuideSite.id;
    public final static int incognitoOmniboxJsonColumn = AppConfigInfo.incognitoOmniboxJson.id;
    public final static int viewFullScreenVideoColumn = AppConfigInfo.viewFullScreenVideo.id;
    public final static int hasSendSetDefaultBrowserColumn = AppConfigInfo.hasSendSetDefaultBrowser.id;
    public final static int lastQuitWithClearHistoryColumn = AppConfigInfo.lastQuitWithClearHistory.id;
    public final static int showDownloadInterstitialAdColumn = AppConfigInfo.showDownloadInterstitialAd.id;

    /**
     * The transaction and native cursor handle come in through Factory; the entity info passed up
     * tells the base class which entity this cursor serves.
     */
    public AppConfigCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppConfigInfo.__ENTITY_INFO, boxStore);
    }

    @Override
    public final long getId(AppConfig entity) {
        return idGetter.getId(entity);
    }

    /**
     * Sends the five strings in two collect400000 calls, then the longs, ints and booleans in
     * thirteen collect313311 calls, at most three int-slot values per call.
     */
    @Override
    public final long put(AppConfig entity) {
        String language = entity.language;
        // A null string gets column id 0, so its slot is skipped and the property is not written;
        // for example language null gives __id1 = 0, while language "en" gives languageColumn.
        int __id1 = language != null ? languageColumn : 0;
        String downloadPath = entity.downloadPath;
        int __id2 = downloadPath != null ? downloadPathColumn : 0;
        String appLockPassWord = entity.appLockPassWord;
        int __id3 = appLockPassWord != null ? appLockPassWordColumn : 0;
        String downloadGuideSite = entity.downloadGuideSite;
        int __id4 = downloadGuideSite != null ? downloadGuideSiteColumn : 0;
        // Flag 1 opens the put; keyId stays 0 in every call but the last, which carries the
        // entity's id.
        collect400000(cursor, 0, 1, __id1, language, __id2, downloadPath, __id3, appLockPassWord, __id4,
                downloadGuideSite);
        String incognitoOmniboxJson = entity.incognitoOmniboxJson;
        int __id5 = incognitoOmniboxJson != null ? incognitoOmniboxJsonColumn : 0;
        // Only four string slots fit in one call, so the fifth string needs a call of its own with
        // the other slots empty; flag 0 continues the open put.
        collect400000(cursor, 0, 0, __id5, incognitoOmniboxJson, 0, null, 0, null, 0, null);
        // The three long properties fill this call's long slots and three booleans fill its int
        // slots, 1 for true and 0 for false; the byte-array, float and double slots stay empty.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, preferParentIdColumn,
                entity.preferParentId, firstLaunchTimeColumn, entity.firstLaunchTime,
                firstLaunchTimeIn240Column, entity.firstLaunchTimeIn240, isScreenRotateEnableColumn,
                entity.isScreenRotateEnable ? 1 : 0, isNightModeColumn, entity.isNightMode ? 1 : 0,
                isDownloadRemindForbidColumn, entity.isDownloadRemindForbid ? 1 : 0, 0, 0, 0, 0);
        // From here each call carries only int-slot values, three at a time, so a new boolean or
        // int property needs a free int slot or one more call placed before the closing one.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                showFeedSdkColumn, entity.showFeedSdk ? 1 : 0, showBrightnessDialogForbidColumn,
                entity.showBrightnessDialogForbid ? 1 : 0, brightLightProgressColumn,
                entity.brightLightProgress, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                toggleFeedSdkColumn, entity.toggleFeedSdk ? 1 : 0, downloadGuideForbidColumn,
                entity.downloadGuideForbid ? 1 : 0, isVideoFirstColumn, entity.isVideoFirst ? 1 : 0, 0, 0,
                0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                isIncognitoColumn, entity.isIncognito ? 1 : 0, isInitialSiteSuggestionColumn,
                entity.isInitialSiteSuggestion ? 1 : 0, quitClearBrowseDataColumn,
                entity.quitClearBrowseData ? 1 : 0, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                forbidQuitDialogColumn, entity.forbidQuitDialog ? 1 : 0, clickFeedBackColumn,
                entity.clickFeedBack ? 1 : 0, isPasteColumn, entity.isPaste ? 1 : 0, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, noPicModeColumn,
                entity.noPicMode ? 1 : 0, bookmarkUpdatedColumn, entity.bookmarkUpdated ? 1 : 0,
                exitAppWithClearHistoryColumn, entity.exitAppWithClearHistory ? 1 : 0, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                switchTabUseListModeColumn, entity.switchTabUseListMode ? 1 : 0,
                openIncognitoFirstLaunchColumn, entity.openIncognitoFirstLaunch ? 1 : 0,
                clearCookiesInSettingColumn, entity.clearCookiesInSetting ? 1 : 0, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                clearFormdataInSettingColumn, entity.clearFormdataInSetting ? 1 : 0,
                clearHistoryInSettingColumn, entity.clearHistoryInSetting ? 1 : 0,
                clearCacheInSettingColumn, entity.clearCacheInSetting ? 1 : 0, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                linetvGuideForbidColumn, entity.linetvGuideForbid ? 1 : 0, showSplashForbidColumn,
                entity.showSplashForbid ? 1 : 0, firstOpenIncognitoColumn,
                entity.firstOpenIncognito ? 1 : 0, 0, 0, 0, 0);
        // The two keyboard heights are stored as their int values, not reduced to 1 or 0.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                openIncognitoLockColumn, entity.openIncognitoLock ? 1 : 0, keyboardHeightPortraitColumn,
                entity.keyboardHeightPortrait, keyboardHeightLandColumn, entity.keyboardHeightLand, 0, 0,
                0, 0);
        // switchThemeType and showSetDefaultDialog are ints too and go in unchanged.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                downloadResetNameColumn, entity.downloadResetName ? 1 : 0, switchThemeTypeColumn,
                entity.switchThemeType, showSetDefaultDialogColumn, entity.showSetDefaultDialog, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                viewFullScreenVideoColumn, entity.viewFullScreenVideo ? 1 : 0,
                hasSendSetDefaultBrowserColumn, entity.hasSendSetDefaultBrowser ? 1 : 0,
                lastQuitWithClearHistoryColumn, entity.lastQuitWithClearHistory ? 1 : 0, 0, 0, 0, 0);
        // Flag 2 closes the put and carries entity.id: 0 asks the store for a new id, any other
        // value replaces the row with that id, and the call returns the id used.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0,
                0, 0, 0, 0, showDownloadInterstitialAdColumn, entity.showDownloadInterstitialAd ? 1 : 0, 0,
                0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means putting the same object again updates its row instead of
        // inserting a second one.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Gives ObjectBox a cursor for a given transaction and native handle; it holds no state of its
     * own.
     */
    public static final class Factory implements CursorFactory<AppConfig> {
        @Override
        public Cursor<AppConfig> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppConfigCursor(tx, cursor, boxStore);
        }
    }
}
