/*
 * Sets up the browser's process-wide state when Android creates the application. attachBaseContext
 * runs first and, on API 28 and above, opens reflective access and makes the process report API
 * level 28. onCreate then resolves the process name and, only in the main process, describes the
 * database schema with ObjectBox's ModelBuilder and opens the store under files/objectbox. It then
 * loads config, rebuilds the search engine list when its language is stale, and starts the
 * remaining helpers. Results are kept in static fields of helper classes rather than in this
 * object, so later code depends on onCreate having run in this order.
 */
package com.ralrilor.app.browser;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrilor.app.browser.data.table.SearchEngine;
import com.ralrilor.app.browser.global.ApplicationStatus;
import com.ralrilor.app.browser.ui.bookmark.compatible.BookmarkUpdateService;
import com.ralrilor.util.Reflection;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.ModelBuilder.PropertyBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.chromium.base.PathUtils;

import unnamed.AdBlocker;
import unnamed.AdblockConfigInfo;
import unnamed.AdblockHelper;
import unnamed.AppConfigHelper;
import unnamed.AppConfigInfo;
import unnamed.AppRuntime;
import unnamed.BookmarkEntityInfo;
import unnamed.ClearDataConfigProperties;
import unnamed.DownloadTable;
import unnamed.DownloadUtils;
import unnamed.FaviconLoader;
import unnamed.HistoryTable;
import unnamed.HotWordTable;
import unnamed.LogoHelper;
import unnamed.NetworkStatusTracker;
import unnamed.ReflectWrapper;
import unnamed.ScreenshotSettings;
import unnamed.SearchEngineEntry;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineTable;
import unnamed.SearchHistoryTable;
import unnamed.ShakeDetector;
import unnamed.SiteSuggestionManager;
import unnamed.SiteSuggestionTable;
import unnamed.ThemeUtils;
import unnamed.UrlPermissionTable;
import unnamed.UserAdblockWhiteListInfo;
import unnamed.VideoInfoTable;

/**
 * Declares no fields of its own. Everything it sets up is published through static fields such as
 * ThemeUtils.boxStore, AppRuntime.appInstance and NetworkStatusTracker.instance, which other code
 * reads after onCreate.
 */
public class NoxApplication  extends Application {

    /**
     * Runs before onCreate and before any content provider of the app is created, so the
     * reflective access and the reported SDK level are in place for everything later in the
     * process. On releases below P it only calls super.
     */
    @Override
    public void attachBaseContext(Context base) {
        // super has to run first so the base Context is attached before anything uses this object
        // as a Context.
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Done before the field write below so that reflective access in this process is not
            // blocked by the platform's hidden-API checks. These checks exist from P (API 28) on,
            // which is why the branch starts there.
            Reflection.bypassHiddenApiRestrictions();
            // Only releases above P are rewritten; on P itself SDK_INT already reads 28, so no
            // write is needed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Newer systems are made to report API level 28 through Build.VERSION.SDK_INT
                ReflectWrapper versionClass = ReflectWrapper.onClass("android.os.Build$VERSION");
                // Held as Object so it can go through the same unwrap test as a ReflectWrapper
                // value. Here it is a boxed Integer, so the instanceof test below is false and 28
                // itself is written.
                Object value = 28;
                try {
                    // The field is reached through ReflectWrapper's accessibleField and written
                    // with versionClass.object as the target. After this, code in this process
                    // that reads Build.VERSION.SDK_INT at run time sees 28.
                    versionClass.accessibleField("SDK_INT").set(versionClass.object,
                            value instanceof ReflectWrapper ? ((ReflectWrapper) value).object : value);
                } catch (Exception e) {
                    // Any reflective failure is rethrown unchecked, so startup stops here instead
                    // of continuing with the real SDK level.
                    throw new ReflectWrapper.ReflectException(e);
                }
            }
        }

    }



    /**
     * Runs after attachBaseContext in every process of the app, including sub-processes whose
     * names carry a ":" suffix. Only the main process opens the database and starts helpers. Order
     * matters here: the store must exist before AppConfigHelper and SearchEngineManager read from
     * it, and Utils.init must precede the later Utils.getApp call in onTerminate.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The name is cached in a static field, so it is looked up at most once per process; a
        // value already set elsewhere is kept as it is.
        if (AppRuntime.processName == null) {
            try {
                // ActivityThread is a framework class reached by name. currentActivityThread is
                // static, hence the null receiver, and getProcessName is then called on the
                // instance it returns.
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke((Object)null);
                AppRuntime.processName = (String)activityThreadClass.getMethod("getProcessName").invoke(activityThread);
            } catch (Exception e) {
                // Without a process name the main-process test below cannot run, so the failure
                // ends startup with the cause attached.
                throw new RuntimeException(e);
            }
        }

        // Only the main process (no ":" suffix in its name) initialises the application
        if (!AppRuntime.processName.contains(":")) {
            // Database model: entities with their property ids and uids
            ModelBuilder modelBuilder = new ModelBuilder();
            // These model totals must agree with the entities below. 13 entities are declared, and
            // the entity uid here is the same pair that UserAdblockWhiteList passes to
            // id (13, 5890236503946123168).
            modelBuilder.lastEntityId(13, 5890236503946123168L);
            // The index pair matches the UrlPermission url index (2, 8273616920573291015), which
            // is the highest index id declared in this model.
            modelBuilder.lastIndexId(2, 8273616920573291015L);
            // No entity in this model declares a relation, so the relation total is 0 with uid 0.
            modelBuilder.lastRelationId(0, 0L);
            // Each entity block declares, in this order, a name, an id and uid, lastPropertyId and
            // usually flags. It then has one property, id and flags group per field, and ends with
            // entityDone, which closes the entity before the next modelBuilder.entity call.
            EntityBuilder adblockConfig = modelBuilder.entity("AdblockConfig");
            // Entity ids 1 to 13 are each used exactly once across the model. The id and uid pairs
            // tie entities and properties to data already stored, so changing a pair here makes
            // ObjectBox treat that entry as a different one.
            adblockConfig.id(1, 3380210825481866669L);
            // Throughout this model, the pair given to lastPropertyId on an entity equals the id and
            // uid of its highest-numbered property. Here that is interceptAdNum (5,
            // 9049313968906049738).
            adblockConfig.lastPropertyId(5, 9049313968906049738L);
            // Entity flag 1 is ObjectBox's USE_NO_ARG_CONSTRUCTOR.
            adblockConfig.flags(1);
            // The second argument is the ObjectBox PropertyType code. This model uses 1 (Bool), 5
            // (Int), 6 (Long) and 9 (String).
            PropertyBuilder property = adblockConfig.property("id", 6);
            property.id(1, 3559982706029333823L);
            // Every id property is flagged ID (1) alone: ObjectBox 2.9.1 refuses NOT_NULL (4) on
            // an id property.
            property.flags(1);
            property = adblockConfig.property("adBlockEnableForbid", 1);
            property.id(2, 7935666892557928998L);
            // In this model, NOT_NULL (4) appears on each Bool, Int and Long property that is not
            // an id. String properties carry flags only where they are indexed.
            property.flags(4);
            property = adblockConfig.property("adBlockPromptEnableForbid", 1);
            property.id(3, 2448274338088336762L);
            property.flags(4);
            property = adblockConfig.property("forbidClearAdDialog", 1);
            property.id(4, 6789471142530326002L);
            property.flags(4);
            property = adblockConfig.property("interceptAdNum", 5);
            property.id(5, 9049313968906049738L);
            property.flags(4);
            adblockConfig.entityDone();
            EntityBuilder appConfig = modelBuilder.entity("AppConfig");
            appConfig.id(2, 8383998623059529885L);
            appConfig.lastPropertyId(46, 3815889650029338637L);
            appConfig.flags(1);
            property = appConfig.property("id", 6);
            property.id(1, 5662997375844448648L);
            property.flags(1);
            // String properties such as this one have no NOT_NULL flag, so ObjectBox accepts
            // objects whose value here is null.
            property = appConfig.property("language", 9);
            property.id(2, 997770307751553170L);
            property = appConfig.property("isScreenRotateEnable", 1);
            property.id(3, 1419683262573710193L);
            property.flags(4);
            property = appConfig.property("isNightMode", 1);
            property.id(4, 7688957075055040264L);
            property.flags(4);
            property = appConfig.property("isDownloadRemindForbid", 1);
            property.id(5, 4431429090350217346L);
            property.flags(4);
            property = appConfig.property("showFeedSdk", 1);
            property.id(6, 469019546471854234L);
            property.flags(4);
            property = appConfig.property("showBrightnessDialogForbid", 1);
            property.id(7, 8238292509598264180L);
            property.flags(4);
            property = appConfig.property("brightLightProgress", 5);
            property.id(8, 2124623905113888649L);
            property.flags(4);
            property = appConfig.property("preferParentId", 6);
            property.id(9, 7033794770239829031L);
            property.flags(4);
            property = appConfig.property("toggleFeedSdk", 1);
            property.id(10, 7566452292945094404L);
            property.flags(4);
            property = appConfig.property("downloadGuideForbid", 1);
            property.id(11, 2880778948186004389L);
            property.flags(4);
            property = appConfig.property("isVideoFirst", 1);
            property.id(12, 855274496418082544L);
            property.flags(4);
            property = appConfig.property("isIncognito", 1);
            property.id(13, 1463285303664853381L);
            property.flags(4);
            property = appConfig.property("isInitialSiteSuggestion", 1);
            property.id(14, 1152691925726861527L);
            property.flags(4);
            property = appConfig.property("downloadPath", 9);
            property.id(15, 4717136800999470209L);
            property = appConfig.property("quitClearBrowseData", 1);
            property.id(16, 5250568288320982614L);
            property.flags(4);
            property = appConfig.property("forbidQuitDialog", 1);
            property.id(17, 5089829773240387646L);
            property.flags(4);
            property = appConfig.property("clickFeedBack", 1);
            property.id(18, 3743026518721200907L);
            property.flags(4);
            property = appConfig.property("isPaste", 1);
            property.id(19, 4382007343929832726L);
            property.flags(4);
            property = appConfig.property("noPicMode", 1);
            property.id(20, 6246061153759526943L);
            property.flags(4);
            property = appConfig.property("bookmarkUpdated", 1);
            property.id(21, 1428734713162028640L);
            property.flags(4);
            property = appConfig.property("exitAppWithClearHistory", 1);
            property.id(22, 2947708185600296128L);
            property.flags(4);
            property = appConfig.property("switchTabUseListMode", 1);
            property.id(23, 7268230741141751067L);
            property.flags(4);
            property = appConfig.property("firstLaunchTime", 6);
            property.id(24, 5564057926953179967L);
            property.flags(4);
            // Property ids need not follow declaration order. This one is 39 while its neighbours
            // are 24 and 25; the id and uid, not the position, bind it to stored data.
            property = appConfig.property("firstLaunchTimeIn240", 6);
            property.id(39, 6450020735182538287L);
            property.flags(4);
            property = appConfig.property("openIncognitoFirstLaunch", 1);
            property.id(25, 8646171286676908770L);
            property.flags(4);
            property = appConfig.property("clearCookiesInSetting", 1);
            property.id(26, 262921859727362689L);
            property.flags(4);
            property = appConfig.property("clearFormdataInSetting", 1);
            property.id(27, 3705148111220899268L);
            property.flags(4);
            property = appConfig.property("clearHistoryInSetting", 1);
            property.id(28, 1867567497099021101L);
            property.flags(4);
            property = appConfig.property("clearCacheInSetting", 1);
            property.id(29, 1795797746220269299L);
            property.flags(4);
            property = appConfig.property("linetvGuideForbid", 1);
            property.id(30, 2088282009809650202L);
            property.flags(4);
            property = appConfig.property("showSplashForbid", 1);
            property.id(31, 7782180952783072863L);
            property.flags(4);
            property = appConfig.property("appLockPassWord", 9);
            property.id(32, 5717066603689685259L);
            property = appConfig.property("firstOpenIncognito", 1);
            property.id(33, 8377424908287530731L);
            property.flags(4);
            property = appConfig.property("openIncognitoLock", 1);
            property.id(34, 2638974367149570111L);
            property.flags(4);
            property = appConfig.property("keyboardHeightPortrait", 5);
            property.id(35, 255934228546986389L);
            property.flags(4);
            property = appConfig.property("keyboardHeightLand", 5);
            property.id(36, 3232934815038754459L);
            property.flags(4);
            property = appConfig.property("downloadResetName", 1);
            property.id(37, 7138850969631498913L);
            property.flags(4);
            property = appConfig.property("switchThemeType", 5);
            property.id(38, 4814390212654974384L);
            property.flags(4);
            property = appConfig.property("showSetDefaultDialog", 5);
            property.id(40, 2353199993423853251L);
            property.flags(4);
            property = appConfig.property("downloadGuideSite", 9);
            property.id(41, 7900413206359597271L);
            property = appConfig.property("incognitoOmniboxJson", 9);
            property.id(42, 4463437332637217900L);
            property = appConfig.property("viewFullScreenVideo", 1);
            property.id(43, 7187528484031285207L);
            property.flags(4);
            property = appConfig.property("hasSendSetDefaultBrowser", 1);
            property.id(44, 7153164293268527469L);
            property.flags(4);
            property = appConfig.property("lastQuitWithClearHistory", 1);
            property.id(45, 4781191098061580775L);
            property.flags(4);
            property = appConfig.property("showDownloadInterstitialAd", 1);
            property.id(46, 3815889650029338637L);
            property.flags(4);
            appConfig.entityDone();
            EntityBuilder bookmark = modelBuilder.entity("Bookmark");
            bookmark.id(3, 1180641760773136462L);
            bookmark.lastPropertyId(13, 8404286856319540471L);
            bookmark.flags(1);
            property = bookmark.property("id", 6);
            property.id(1, 208052313602824132L);
            property.flags(1);
            property = bookmark.property("url", 9);
            property.id(2, 7264067718361708134L);
            property = bookmark.property("name", 9);
            property.id(3, 6647942918707826392L);
            property = bookmark.property("content", 9);
            property.id(4, 4195410136097679314L);
            property = bookmark.property("time_add", 6);
            // secondaryName pairs the stored name time_add with the name timeAdd. The same pairing
            // is given to every snake_case property in Bookmark and History.
            property.secondaryName("timeAdd");
            property.id(5, 3267976117472651341L);
            property.flags(4);
            property = bookmark.property("old_id", 9);
            property.secondaryName("oldId");
            property.id(6, 3520174165472996855L);
            property = bookmark.property("time_modify", 6);
            property.secondaryName("timeModify");
            property.id(7, 7299925108791393420L);
            property.flags(4);
            property = bookmark.property("lastVisitedTime", 6);
            property.id(8, 6406473871859217085L);
            property.flags(4);
            property = bookmark.property("type", 9);
            property.id(9, 1090017582169052159L);
            property = bookmark.property("deepth", 5);
            property.id(10, 4749404415307470930L);
            property.flags(4);
            property = bookmark.property("parentId", 6);
            property.id(11, 5552986830095646511L);
            property.flags(4);
            property = bookmark.property("is_root", 1);
            property.secondaryName("isRoot");
            property.id(12, 8256031301975276723L);
            property.flags(4);
            property = bookmark.property("favicon", 9);
            property.id(13, 8404286856319540471L);
            bookmark.entityDone();
            EntityBuilder clearDataConfig = modelBuilder.entity("ClearDataConfig");
            clearDataConfig.id(4, 1913801146823103265L);
            clearDataConfig.lastPropertyId(5, 2731002039971466795L);
            clearDataConfig.flags(1);
            property = clearDataConfig.property("id", 6);
            property.id(1, 2812517167224263322L);
            property.flags(1);
            property = clearDataConfig.property("clearHistory", 1);
            property.id(2, 2454353857901278972L);
            property.flags(4);
            property = clearDataConfig.property("clearCache", 1);
            property.id(3, 1484757580813839094L);
            property.flags(4);
            property = clearDataConfig.property("clearCookies", 1);
            property.id(4, 719109271797456855L);
            property.flags(4);
            property = clearDataConfig.property("clearForm", 1);
            property.id(5, 2731002039971466795L);
            property.flags(4);
            clearDataConfig.entityDone();
            EntityBuilder download = modelBuilder.entity("Download");
            download.id(5, 330809000192366000L);
            // Download's property ids run from 1 to 37 with no property numbered 35, and ids 23 to
            // 29 are declared after 37. lastPropertyId still names 37 (offlineUseGoogle), the
            // highest.
            download.lastPropertyId(37, 4383572733020125622L);
            download.flags(1);
            property = download.property("id", 6);
            property.id(1, 1015322844684969720L);
            property.flags(1);
            property = download.property("createTime", 6);
            property.id(2, 6157645477088111308L);
            property.flags(4);
            property = download.property("updateTime", 6);
            property.id(3, 4709765555957978872L);
            property.flags(4);
            property = download.property("finishTime", 6);
            property.id(4, 31457580884919221L);
            property.flags(4);
            property = download.property("path", 9);
            property.id(5, 538734872850342205L);
            property = download.property("totalSize", 6);
            property.id(6, 6488010206771762808L);
            property.flags(4);
            property = download.property("currentSize", 6);
            property.id(7, 5146450813592116253L);
            property.flags(4);
            property = download.property("status", 5);
            property.id(8, 7313798153675985119L);
            property.flags(4);
            property = download.property("progress", 5);
            property.id(9, 1331385265529320649L);
            property.flags(4);
            property = download.property("speed", 6);
            property.id(10, 8421671478276666860L);
            property.flags(4);
            property = download.property("remainingTime", 6);
            property.id(11, 2833144857160114933L);
            property.flags(4);
            property = download.property("localThumbnail", 9);
            property.id(12, 6939352928981671560L);
            property = download.property("extension", 9);
            property.id(13, 8341124161768331042L);
            property = download.property("isPlayed", 1);
            property.id(14, 1729917931451762355L);
            property.flags(4);
            property = download.property("isPerception", 1);
            property.id(15, 1775417986029755785L);
            property.flags(4);
            property = download.property("indeterminate", 1);
            property.id(16, 397439271737233070L);
            property.flags(4);
            property = download.property("isM3u8", 1);
            property.id(17, 3719633661536223827L);
            property.flags(4);
            property = download.property("totalTsCnt", 5);
            property.id(18, 7998096579293108067L);
            property.flags(4);
            property = download.property("currentTsCnt", 5);
            property.id(19, 6131301177718760972L);
            property.flags(4);
            property = download.property("failedTsIndex", 5);
            property.id(20, 1549546124573290313L);
            property.flags(4);
            property = download.property("ts0Name", 9);
            property.id(21, 4535467444508736813L);
            property = download.property("isEncrypted", 1);
            property.id(22, 1044123012120264671L);
            property.flags(4);
            property = download.property("isOfflinePage", 1);
            property.id(30, 4041691733617375095L);
            property.flags(4);
            property = download.property("framesToGrab", 9);
            property.id(32, 5411600607483020191L);
            property = download.property("cssToGrab", 9);
            property.id(33, 3114558039448729785L);
            property = download.property("filesToGrab", 9);
            property.id(34, 4939017952676322472L);
            property = download.property("isParserSuccess", 1);
            property.id(31, 3523908516925446933L);
            property.flags(4);
            property = download.property("successIndexs", 9);
            property.id(36, 6586969736704642831L);
            property = download.property("offlineUseGoogle", 1);
            property.id(37, 4383572733020125622L);
            property.flags(4);
            property = download.property("fileType", 5);
            property.id(23, 4570916348546687974L);
            property.flags(4);
            property = download.property("originalUrl", 9);
            property.id(24, 4324803848851048528L);
            property = download.property("url", 9);
            property.id(25, 7727339125297730647L);
            property = download.property("title", 9);
            property.id(26, 7670177069902015380L);
            property = download.property("mime", 9);
            property.id(27, 846007497499114168L);
            property = download.property("thumbnail", 9);
            property.id(28, 8357104571750688083L);
            property = download.property("expire", 6);
            property.id(29, 7105949702215598847L);
            property.flags(4);
            download.entityDone();
            EntityBuilder history = modelBuilder.entity("History");
            history.id(6, 3957948817191950938L);
            history.lastPropertyId(9, 713603694094518464L);
            history.flags(1);
            property = history.property("id", 6);
            property.id(1, 4251383767431195347L);
            property.flags(1);
            property = history.property("old_id", 6);
            property.secondaryName("oldId");
            property.id(2, 4431732676092430916L);
            property.flags(4);
            property = history.property("url", 9);
            property.id(3, 1510758422930875879L);
            property = history.property("title", 9);
            property.id(4, 2367657392013878635L);
            property = history.property("visit_count", 6);
            property.secondaryName("visitCount");
            property.id(5, 7921614516943187589L);
            property.flags(4);
            property = history.property("type_count", 9);
            property.secondaryName("typeCount");
            property.id(6, 1910633181420171306L);
            property = history.property("last_visit_time", 6);
            property.secondaryName("lastVisitTime");
            property.id(7, 7955096445311921056L);
            property.flags(4);
            property = history.property("hidden", 1);
            property.id(8, 705305974906072203L);
            property.flags(4);
            property = history.property("favicon", 9);
            property.id(9, 713603694094518464L);
            history.entityDone();
            EntityBuilder hotWord = modelBuilder.entity("HotWord");
            hotWord.id(7, 2859973212774519550L);
            hotWord.lastPropertyId(3, 7417511651099373347L);
            hotWord.flags(1);
            property = hotWord.property("id", 6);
            property.id(1, 2738462977142076607L);
            property.flags(1);
            property = hotWord.property("remoteLastTime", 6);
            property.id(2, 725293344509870628L);
            property.flags(4);
            property = hotWord.property("remoteHotWords", 9);
            property.id(3, 7417511651099373347L);
            hotWord.entityDone();
            EntityBuilder searchEngine = modelBuilder.entity("SearchEngine");
            searchEngine.id(8, 5109810049629092467L);
            searchEngine.lastPropertyId(9, 5187306967768374942L);
            // SearchEngine is the one entity in this model with no flags call, so it is built
            // without entity flag 1.
            property = searchEngine.property("id", 6);
            property.id(1, 5539067549027163424L);
            property.flags(1);
            property = searchEngine.property("name", 9);
            property.id(2, 5765265273271897296L);
            property = searchEngine.property("search_url", 9);
            property.id(3, 2382035449287543374L);
            property = searchEngine.property("isDefault", 1);
            property.id(4, 3177521434501654779L);
            property.flags(4);
            property = searchEngine.property("keyword", 9);
            property.id(5, 8590063583881265705L);
            property = searchEngine.property("favicon_url", 9);
            property.id(6, 1791552079383880237L);
            property = searchEngine.property("suggest_url", 9);
            property.id(7, 1899004357637487087L);
            property = searchEngine.property("type", 9);
            property.id(8, 2481552088881519541L);
            property = searchEngine.property("language", 9);
            property.id(9, 5187306967768374942L);
            searchEngine.entityDone();
            EntityBuilder searchHistory = modelBuilder.entity("SearchHistory");
            searchHistory.id(9, 1196533956402756707L);
            searchHistory.lastPropertyId(4, 6016545179249975407L);
            searchHistory.flags(1);
            property = searchHistory.property("id", 6);
            property.id(1, 6267191929873616640L);
            property.flags(1);
            property = searchHistory.property("searchTerm", 9);
            property.id(2, 1838704867031856645L);
            // 2080 is UNIQUE (32) plus INDEX_HASH (2048). searchTerm is indexed by its hash, and
            // ObjectBox rejects a put whose searchTerm equals one already stored.
            property.flags(2080);
            // Index id 1 belongs to this property and must stay distinct from the UrlPermission
            // index; lastIndexId refers to that other index, whose id is 2.
            property.indexId(1, 8454681245789477834L);
            property = searchHistory.property("url", 9);
            property.id(3, 8488605932897616036L);
            property = searchHistory.property("searchTime", 6);
            property.id(4, 6016545179249975407L);
            property.flags(4);
            searchHistory.entityDone();
            EntityBuilder siteSuggestion = modelBuilder.entity("SiteSuggestion");
            siteSuggestion.id(10, 4081048585660216817L);
            siteSuggestion.lastPropertyId(15, 8954680207716323672L);
            siteSuggestion.flags(1);
            property = siteSuggestion.property("id", 6);
            property.id(1, 4283166742513494973L);
            property.flags(1);
            property = siteSuggestion.property("title", 9);
            property.id(2, 8108939380988287953L);
            property = siteSuggestion.property("url", 9);
            property.id(3, 6236840429717190428L);
            property = siteSuggestion.property("iconPath", 9);
            property.id(4, 2732732898738343285L);
            property = siteSuggestion.property("position", 5);
            property.id(5, 4134777391855912594L);
            property.flags(4);
            property = siteSuggestion.property("offline", 1);
            property.id(6, 3691343951065484763L);
            property.flags(4);
            property = siteSuggestion.property("disallowMove", 1);
            // SiteSuggestion ids jump from 6 to 13, with 7 to 12 not declared. lastPropertyId
            // follows the highest, 15.
            property.id(13, 5327173477501897080L);
            property.flags(4);
            property = siteSuggestion.property("disallowDelete", 1);
            property.id(14, 6475673182399845618L);
            property.flags(4);
            property = siteSuggestion.property("resourceType", 5);
            property.id(15, 8954680207716323672L);
            property.flags(4);
            siteSuggestion.entityDone();
            EntityBuilder urlPermission = modelBuilder.entity("UrlPermission");
            urlPermission.id(11, 289926189575969777L);
            urlPermission.lastPropertyId(4, 2008227043195095401L);
            urlPermission.flags(1);
            property = urlPermission.property("id", 6);
            property.id(1, 3309287449307669914L);
            property.flags(1);
            property = urlPermission.property("url", 9);
            property.id(2, 8308029624146912834L);
            // This property has the same unique hashed index as searchTerm, so each url can appear
            // in only one UrlPermission object.
            property.flags(2080);
            property.indexId(2, 8273616920573291015L);
            property = urlPermission.property("hasLocationPermission", 1);
            property.id(3, 5374149099253321335L);
            property.flags(4);
            property = urlPermission.property("isRemember", 1);
            property.id(4, 2008227043195095401L);
            property.flags(4);
            urlPermission.entityDone();
            EntityBuilder userAdblockWhiteList = modelBuilder.entity("UserAdblockWhiteList");
            // Declared before VideoInfo even though its id is higher. Ids come from these explicit
            // calls, not from the order in which entities are declared.
            userAdblockWhiteList.id(13, 5890236503946123168L);
            userAdblockWhiteList.lastPropertyId(2, 8650894115314453930L);
            userAdblockWhiteList.flags(1);
            property = userAdblockWhiteList.property("id", 6);
            property.id(1, 3763032398066351296L);
            property.flags(1);
            property = userAdblockWhiteList.property("url", 9);
            property.id(2, 8650894115314453930L);
            userAdblockWhiteList.entityDone();
            EntityBuilder videoInfo = modelBuilder.entity("VideoInfo");
            videoInfo.id(12, 7067186237001147041L);
            videoInfo.lastPropertyId(26, 3183956831320480408L);
            videoInfo.flags(1);
            property = videoInfo.property("id", 6);
            property.id(1, 8538595092967802486L);
            property.flags(1);
            property = videoInfo.property("createTime", 6);
            property.id(2, 8659989892310968231L);
            property.flags(4);
            property = videoInfo.property("updateTime", 6);
            property.id(3, 7730500436110716612L);
            property.flags(4);
            property = videoInfo.property("finishTime", 6);
            property.id(4, 6447824994846002792L);
            property.flags(4);
            property = videoInfo.property("path", 9);
            property.id(5, 5282716286433128200L);
            property = videoInfo.property("totalSize", 6);
            property.id(6, 5103785625762997455L);
            property.flags(4);
            property = videoInfo.property("currentSize", 6);
            property.id(7, 7943148880232348347L);
            property.flags(4);
            property = videoInfo.property("status", 5);
            property.id(8, 9034178379062264030L);
            property.flags(4);
            property = videoInfo.property("progress", 5);
            property.id(9, 7696985494235636403L);
            property.flags(4);
            property = videoInfo.property("speed", 6);
            property.id(10, 2558029257252306478L);
            property.flags(4);
            property = videoInfo.property("remainingTime", 6);
            property.id(11, 6466875276996798708L);
            property.flags(4);
            property = videoInfo.property("pageUrl", 9);
            property.id(12, 5553275605415558166L);
            property = videoInfo.property("localThumbnail", 9);
            property.id(13, 2389280909317128091L);
            property = videoInfo.property("extension", 9);
            property.id(14, 8664374236066236265L);
            property = videoInfo.property("isPlayed", 1);
            property.id(15, 1685553578701115361L);
            property.flags(4);
            property = videoInfo.property("isM3u8", 1);
            property.id(16, 3753848967354966773L);
            property.flags(4);
            property = videoInfo.property("totalTsCnt", 5);
            property.id(17, 404853834160015503L);
            property.flags(4);
            property = videoInfo.property("currentTsCnt", 5);
            property.id(18, 2416438263492202057L);
            property.flags(4);
            property = videoInfo.property("failedTsIndex", 5);
            property.id(19, 6380778102436500964L);
            property.flags(4);
            property = videoInfo.property("ts0Name", 9);
            property.id(20, 4678221182362680438L);
            property = videoInfo.property("isEncrypted", 1);
            property.id(21, 7308996679887073268L);
            property.flags(4);
            property = videoInfo.property("url", 9);
            property.id(22, 7735784370624619719L);
            property = videoInfo.property("title", 9);
            property.id(23, 4741542620593470688L);
            property = videoInfo.property("mime", 9);
            property.id(24, 3998686253853194595L);
            property = videoInfo.property("thumbnail", 9);
            property.id(25, 734117495728415768L);
            property = videoInfo.property("expire", 6);
            property.id(26, 3183956831320480408L);
            property.flags(4);
            videoInfo.entityDone();
            // The finished model is serialised to a byte array, which BoxStoreBuilder takes as the
            // schema for the store.
            byte[] model = modelBuilder.build();
            BoxStoreBuilder storeBuilder = new BoxStoreBuilder(model);
            // BoxStoreBuilder needs one entity info per entity in the model. Thirteen are
            // registered here, matching the thirteen entities declared above.
            storeBuilder.entity(AdblockConfigInfo.INSTANCE);
            storeBuilder.entity(AppConfigInfo.__ENTITY_INFO);
            storeBuilder.entity(BookmarkEntityInfo.INSTANCE);
            storeBuilder.entity(ClearDataConfigProperties.INSTANCE);
            storeBuilder.entity(DownloadTable.INSTANCE);
            storeBuilder.entity(HistoryTable.INSTANCE);
            storeBuilder.entity(HotWordTable.INSTANCE);
            storeBuilder.entity(SearchEngineTable.INSTANCE);
            storeBuilder.entity(SearchHistoryTable.INSTANCE);
            storeBuilder.entity(SiteSuggestionTable.instance);
            storeBuilder.entity(UrlPermissionTable.INSTANCE);
            storeBuilder.entity(UserAdblockWhiteListInfo.instance);
            storeBuilder.entity(VideoInfoTable.__INSTANCE);

            Object context;
            try {
                // The application context is fetched by reflection on this object's class and kept
                // as Object, the type that androidContext accepts.
                context = this.getClass().getMethod("getApplicationContext").invoke(this);
            } catch (Exception e) {
                // A failure here stops startup before any store has been opened.
                throw new RuntimeException("context must be a valid Android Context", e);
            }

            // androidContext keeps the application context for the store; it also prepares
            // files/objectbox, which the steps below check once more.
            storeBuilder.androidContext(context);
            File filesDir;
            try {
                // Looked up in the same reflective way as the context.
                Method getFilesDir = this.getClass().getMethod("getFilesDir");
                filesDir = (File)getFilesDir.invoke(this);
                // A null result gets exactly one more call. A second null falls through to the
                // null check below and ends startup.
                if (filesDir == null) {
                    System.err.println("getFilesDir() returned null - retrying once...");
                    filesDir = (File)getFilesDir.invoke(this);
                }
            } catch (Exception e) {
                // Any reflective failure aborts onCreate with the cause attached.
                throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e);
            }

            if (filesDir == null) {
                throw new IllegalStateException("Android files dir is null");
            }

            // The files directory itself is never created here; only its objectbox child is.
            if (!filesDir.exists()) {
                throw new IllegalStateException("Android files dir does not exist");
            }

            File baseDir = new File(filesDir, "objectbox");
            // mkdir creates a single level, which is enough because filesDir was just shown to
            // exist. Its return value is ignored and existence is checked again instead, so the
            // directory also counts if it appeared by other means.
            if (!baseDir.exists()) {
                baseDir.mkdir();
                if (!baseDir.exists()) {
                    String message = new StringBuilder("Could not init Android base dir at ").append(baseDir.getAbsolutePath()).toString();
                    throw new RuntimeException(message);
                }
            }

            // A regular file named objectbox would pass the existence check above, so this check
            // rejects it explicitly.
            if (!baseDir.isDirectory()) {
                String message = new StringBuilder("Android base dir is not a dir: ").append(baseDir.getAbsolutePath()).toString();
                throw new RuntimeException(message);
            }

            // Must be set before build(), which reads it.
            storeBuilder.baseDirectory(baseDir);
            // build() derives the database directory from the base directory and the default name,
            // so the database lands inside files/objectbox.
            // The ObjectBox store is opened before every later step in this branch, including the
            // config and search engine reads.
            ThemeUtils.boxStore = storeBuilder.build();
            // Relies on ThemeUtils.boxStore assigned on the line above. The AppConfigHelper calls
            // further down, such as loadConfig and isBookmarkUpdated, run after this.
            AppConfigHelper.initConfig();
            // Taken after the store has opened, so this start time does not include the schema
            // setup above.
            ScreenshotSettings.appStartTime = System.currentTimeMillis();
            // From here on, AppRuntime.appInstance holds this object for the life of the process.
            AppRuntime.appInstance = this;
            // Chromium derives its private data directory from this suffix. It is set here before
            // any later step in this method that might ask PathUtils for that directory.
            PathUtils.setPrivateDataDirectorySuffix("nox");
            Context applicationContext = this.getApplicationContext();
            // Built from the application context rather than from an activity, so the tracker is
            // not tied to any one screen.
            NetworkStatusTracker.instance = new NetworkStatusTracker(applicationContext);
            // Registers this application with the utilcode library. onTerminate later reaches a
            // system service through Utils.getApp, which depends on this call.
            Utils.init(this);
            // The bookmark update is queued as background work only while the stored flag reads
            // false. On a start where the flag is true, nothing is queued.
            if (!AppConfigHelper.isBookmarkUpdated()) {
                Intent intent = new Intent(this, BookmarkUpdateService.class);
                BookmarkUpdateService.enqueueWork(this, intent);
            }

            // The stored engines are read before deciding whether to rebuild them. An empty list
            // leaves upToDate false below, which forces a rebuild.
            List<SearchEngine> engines = SearchEngineManager.getInstance().getSearchEngines();
            String language = AppConfigHelper.loadConfig().language;
            String systemLanguage = ThemeUtils.getSystemLanguage();
            // The setting value "default" means follow the system language; any other value is
            // taken as a fixed language code.
            boolean followSystem = TextUtils.equals(language, "default");
            // The stored search engines are rebuilt only when their language no longer matches
            boolean upToDate = false;
            // Only the first engine's language is compared, because a rebuild saves every engine
            // with the same language. Example: setting "default", system "de" and stored "en"
            // gives false and a rebuild, while setting "fr" with stored "fr" gives true and leaves
            // the engines as they are.
            if (engines.size() != 0) {
                String engineLanguage = engines.get(0).language;
                upToDate = followSystem ? TextUtils.equals(engineLanguage, systemLanguage)
                        : TextUtils.equals(engineLanguage, language);
            }

            if (!upToDate) {
                ThemeUtils.getSystemLanguage();
                List<SearchEngineEntry> entries = new ArrayList<>();
                // Site keys come from the search_engine_site array, read through
                // ThemeUtils.getLocalizedContext. Their order sets the order of the saved engines.
                String[] sites = ThemeUtils.getLocalizedContext(this).getResources().getStringArray(R.array.search_engine_site);

                for (int i = 0; i < sites.length; ++i) {
                    SearchEngineEntry entry = new SearchEngineEntry();
                    entry.key = sites[i];
                    // Only the first site in the array is marked as the default engine here.
                    if (i == 0) {
                        entry.isDefaultEngine = true;
                    }

                    entries.add(entry);
                }

                StringBuilder builder = new StringBuilder();

                // The asset is read whole into one string. Try-with-resources closes the reader,
                // stream reader and stream even if reading fails.
                try (InputStream stream = this.getAssets().open("prepopulated_engines.json");
                     InputStreamReader streamReader = new InputStreamReader(stream);
                     BufferedReader reader = new BufferedReader(streamReader)) {

                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }

                        // Lines are joined without their line breaks, which JSON parsing tolerates
                        // since line breaks between tokens are only whitespace.
                        builder.append(line);
                    }
                } catch (IOException e) {
                    // An IOException is only printed, leaving the builder with whatever was read.
                    // An empty string parses to no JSON object, so getAsJsonObject below then
                    // throws instead of saving engines.
                    e.printStackTrace();
                }

                String json = builder.toString();
                // The asset must hold an object with an "elements" object keyed by site name, and
                // each key from the array has to be present in it.
                JsonObject elements = new JsonParser().parse(json).getAsJsonObject().get("elements").getAsJsonObject();
                for (SearchEngineEntry entry : entries) {
                    // A site key missing from elements makes get return null, and this line then
                    // throws.
                    JsonObject engine = elements.get(entry.key).getAsJsonObject();
                    entry.name = engine.get("name").getAsString();
                    entry.keyword = engine.get("keyword").getAsString();
                    entry.favicon_url = engine.get("favicon_url").getAsString();
                    entry.search_url = engine.get("search_url").getAsString();
                    // suggest_url is the only optional field; each of the other fields read here
                    // must exist or the read throws.
                    if (engine.get("suggest_url") != null) {
                        entry.suggest_url = engine.get("suggest_url").getAsString();
                    }

                    entry.type = engine.get("type").getAsString();
                    // The parsed id stays on the entry. The SearchEngine objects built below are
                    // each given 0L as their first argument instead.
                    entry.id = engine.get("id").getAsLong();
                }

                ArrayList<SearchEngine> searchEngines = new ArrayList<>();
                for (SearchEngineEntry entry : entries) {
                    String name = entry.name;
                    String searchUrl = entry.search_url;
                    boolean isDefaultEngine = entry.isDefaultEngine;
                    String keyword = entry.keyword;
                    String faviconUrl = entry.favicon_url;
                    String suggestUrl = entry.suggest_url;
                    String type = entry.type;
                    // The language saved is the resolved one, so with "default" the system code is
                    // stored. The check above compares against exactly this value on the next
                    // start.
                    String engineLanguage = followSystem ? systemLanguage : language;
                    searchEngines.add(new SearchEngine(0L, name, searchUrl, isDefaultEngine, keyword, faviconUrl, suggestUrl, type, engineLanguage));
                }

                // The old engines are cleared before the new list is saved, so the saved list
                // replaces the old one rather than adding to it.
                SearchEngineManager.getInstance().clear();
                SearchEngineManager.getInstance().saveSearchEngines(searchEngines);
            }

            // These calls run only in the main process and only after the store, config and search
            // engines are in place.
            LogoHelper.register(this);
            ApplicationStatus.initialize(this);
            SiteSuggestionManager.getInstance().initDefaultSuggestions();
            ShakeDetector.start();
            DownloadUtils.flushCache();
            AdBlocker.init(this);
            AdblockHelper.initConfig();
        }
    }

    /**
     * The favicon call runs before super.onLowMemory, so it happens before the framework passes
     * the low-memory callback on to registered component callbacks.
     */
    @Override
    public void onLowMemory() {
        FaviconLoader.preloadImages(this);
        super.onLowMemory();
    }

    /**
     * Android calls onTerminate only in emulated process environments, not on production devices,
     * so this cleanup is not run on a normal process exit.
     */
    @Override
    public void onTerminate() {
        // When no shake listener is set, nothing is unregistered and only the steps after this
        // block run.
        if (ShakeDetector.listener != null) {
            SensorManager manager = null;
            try {
                // Utils.getApp depends on Utils.init from onCreate. Any exception here is
                // swallowed and leaves manager null, so the listener is then simply not
                // unregistered.
                manager = (SensorManager)Utils.getApp().getSystemService(Context.SENSOR_SERVICE);
            } catch (Exception e) {

            }
            if(manager != null) {
                manager.unregisterListener(ShakeDetector.listener);
            }
        }

        // Runs whether or not a shake listener was found, and before super.onTerminate.
        AdBlocker.warmUp();
        super.onTerminate();
    }
}
