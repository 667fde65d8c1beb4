package com.ralrilor.app.browser;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.browser.data.table.SearchEngine;
import com.ralrilor.app.browser.global.ApplicationStatus;
import com.ralrilor.app.browser.ui.bookmark.compatible.BookmarkUpdateService;
import com.ralrilor.util.Reflection;

import io.objectbox.BoxStore;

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
import unnamed.DownloadInfo;
import unnamed.DownloadUtils;
import unnamed.FaviconLoader;
import unnamed.HistoryInfo;
import unnamed.HotWordInfo;
import unnamed.JsonObjectNode;
import unnamed.JsonTextParser;
import unnamed.LogoHelper;
import unnamed.ModelBuilder;
import unnamed.ModelBuilder.EntityBuilder;
import unnamed.ModelBuilder.PropertyBuilder;
import unnamed.NetworkStatusTracker;
import unnamed.OutlineHelper;
import unnamed.ReflectWrapper;
import unnamed.ScreenshotSettings;
import unnamed.SearchEngineEntry;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineTable;
import unnamed.SearchHistoryInfo;
import unnamed.ShakeDetector;
import unnamed.SiteSuggestionManager;
import unnamed.SiteSuggestionTable;
import unnamed.StoreBuilder;
import unnamed.ThemeUtils;
import unnamed.UrlPermissionInfo;
import unnamed.UserAdblockWhiteListInfo;
import unnamed.VideoInfoTable;

public class NoxApplication  extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Hidden-API access is switched on first, since writing the static field below needs
            // it from API 28 on.
            Reflection.bypassHiddenApiRestrictions();
            // On any release above API 28 the static SDK_INT field is overwritten with 28 for this
            // whole process. Every later read of Build.VERSION.SDK_INT in the process, by this app
            // or by libraries, then sees 28, so version checks above 28 never pass. Any failure is
            // rethrown and aborts startup.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Newer systems are made to report API level 28 through Build.VERSION.SDK_INT
                ReflectWrapper versionClass = ReflectWrapper.onClass("android.os.Build$VERSION");
                // A boxed Integer is never a ReflectWrapper, so the conditional below always
                // passes this value unchanged.
                Object value = 28;
                try {
                    versionClass.accessibleField("SDK_INT").set(versionClass.object,
                            value instanceof ReflectWrapper ? ((ReflectWrapper) value).object : value);
                } catch (Exception e) {
                    throw new ReflectWrapper.ReflectException(e);
                }
            }
        }

    }



    @Override
    public void onCreate() {
        super.onCreate();
        // The process name comes from android.app.ActivityThread by reflection, only when nothing
        // has set it yet. A failure is rethrown, so a process whose name cannot be read fails to
        // start.
        if (AppRuntime.processName == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke((Object)null);
                AppRuntime.processName = (String)activityThreadClass.getMethod("getProcessName").invoke(activityThread);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Only the main process (no ":" suffix in its name) initialises the application
        if (!AppRuntime.processName.contains(":")) {
            // Database model: entities with their property ids and uids
            ModelBuilder modelBuilder = new ModelBuilder();
            // These model totals must agree with the entities below. 13 entities are declared, and
            // the entity uid here is the same pair that UserAdblockWhiteList passes to
            // lastPropertyId (13, 5890236503946123168).
            modelBuilder.lastEntityId = 13;
            modelBuilder.lastEntityUid = 5890236503946123168L;
            // Only two properties carry an index: SearchHistory.searchTerm with index 1 and
            // UrlPermission.url with index 2. The highest, 2 with uid 8273616920573291015, is the
            // one recorded here.
            modelBuilder.lastIndexId = 2;
            modelBuilder.lastIndexUid = 8273616920573291015L;
            // No relations are declared between entities, so both relation counters stay at zero.
            modelBuilder.lastRelationId = 0;
            modelBuilder.lastRelationUid = 0L;
            EntityBuilder adblockConfig = modelBuilder.new EntityBuilder("AdblockConfig");
            adblockConfig.lastPropertyId(1, 3380210825481866669L);
            // Throughout this model, the pair given to lastIndexId on an entity equals the id and
            // uid of its highest-numbered property. Here that is interceptAdNum (5,
            // 9049313968906049738).
            adblockConfig.lastIndexId(5, 9049313968906049738L);
            adblockConfig.entityFlags(1);
            PropertyBuilder property = adblockConfig.newProperty("id", 6);
            property.id(1, 3559982706029333823L);
            property.primaryKey();
            property.flags = 5;
            property = adblockConfig.newProperty("adBlockEnableForbid", 1);
            property.id(2, 7935666892557928998L);
            property.primaryKey();
            property.flags = 4;
            property = adblockConfig.newProperty("adBlockPromptEnableForbid", 1);
            property.id(3, 2448274338088336762L);
            property.primaryKey();
            property.flags = 4;
            property = adblockConfig.newProperty("forbidClearAdDialog", 1);
            property.id(4, 6789471142530326002L);
            property.primaryKey();
            property.flags = 4;
            property = adblockConfig.newProperty("interceptAdNum", 5);
            property.id(5, 9049313968906049738L);
            property.primaryKey();
            property.flags = 4;
            adblockConfig.finish();
            EntityBuilder appConfig = modelBuilder.new EntityBuilder("AppConfig");
            appConfig.lastPropertyId(2, 8383998623059529885L);
            // 46 with uid 3815889650029338637 is showDownloadInterstitialAd, the highest property
            // id in AppConfig. A new property needs id 47 with a new uid, and this pair has to
            // change with it.
            appConfig.lastIndexId(46, 3815889650029338637L);
            appConfig.entityFlags(1);
            property = appConfig.newProperty("id", 6);
            property.id(1, 5662997375844448648L);
            property.flags(5);
            property = appConfig.newProperty("language", 9);
            property.id(2, 997770307751553170L);
            property = appConfig.newProperty("isScreenRotateEnable", 1);
            property.id(3, 1419683262573710193L);
            property.flags(4);
            property = appConfig.newProperty("isNightMode", 1);
            property.id(4, 7688957075055040264L);
            property.flags(4);
            property = appConfig.newProperty("isDownloadRemindForbid", 1);
            property.id(5, 4431429090350217346L);
            property.flags(4);
            property = appConfig.newProperty("showFeedSdk", 1);
            property.id(6, 469019546471854234L);
            property.flags(4);
            property = appConfig.newProperty("showBrightnessDialogForbid", 1);
            property.id(7, 8238292509598264180L);
            property.flags(4);
            property = appConfig.newProperty("brightLightProgress", 5);
            property.id(8, 2124623905113888649L);
            property.flags(4);
            property = appConfig.newProperty("preferParentId", 6);
            property.id(9, 7033794770239829031L);
            property.flags(4);
            property = appConfig.newProperty("toggleFeedSdk", 1);
            property.id(10, 7566452292945094404L);
            property.flags(4);
            property = appConfig.newProperty("downloadGuideForbid", 1);
            property.id(11, 2880778948186004389L);
            property.flags(4);
            property = appConfig.newProperty("isVideoFirst", 1);
            property.id(12, 855274496418082544L);
            property.flags(4);
            property = appConfig.newProperty("isIncognito", 1);
            property.id(13, 1463285303664853381L);
            property.flags(4);
            property = appConfig.newProperty("isInitialSiteSuggestion", 1);
            property.id(14, 1152691925726861527L);
            property.flags(4);
            property = appConfig.newProperty("downloadPath", 9);
            property.id(15, 4717136800999470209L);
            property = appConfig.newProperty("quitClearBrowseData", 1);
            property.id(16, 5250568288320982614L);
            property.flags(4);
            property = appConfig.newProperty("forbidQuitDialog", 1);
            property.id(17, 5089829773240387646L);
            property.flags(4);
            property = appConfig.newProperty("clickFeedBack", 1);
            property.id(18, 3743026518721200907L);
            property.flags(4);
            property = appConfig.newProperty("isPaste", 1);
            property.id(19, 4382007343929832726L);
            property.flags(4);
            property = appConfig.newProperty("noPicMode", 1);
            property.id(20, 6246061153759526943L);
            property.flags(4);
            property = appConfig.newProperty("bookmarkUpdated", 1);
            property.id(21, 1428734713162028640L);
            property.flags(4);
            property = appConfig.newProperty("exitAppWithClearHistory", 1);
            property.id(22, 2947708185600296128L);
            property.flags(4);
            property = appConfig.newProperty("switchTabUseListMode", 1);
            property.id(23, 7268230741141751067L);
            property.flags(4);
            property = appConfig.newProperty("firstLaunchTime", 6);
            property.id(24, 5564057926953179967L);
            property.flags(4);
            // Properties are identified by their id and uid, not by their order in this list, so
            // id 39 may appear between 24 and 25.
            property = appConfig.newProperty("firstLaunchTimeIn240", 6);
            property.id(39, 6450020735182538287L);
            property.flags(4);
            property = appConfig.newProperty("openIncognitoFirstLaunch", 1);
            property.id(25, 8646171286676908770L);
            property.flags(4);
            property = appConfig.newProperty("clearCookiesInSetting", 1);
            property.id(26, 262921859727362689L);
            property.flags(4);
            property = appConfig.newProperty("clearFormdataInSetting", 1);
            property.id(27, 3705148111220899268L);
            property.flags(4);
            property = appConfig.newProperty("clearHistoryInSetting", 1);
            property.id(28, 1867567497099021101L);
            property.flags(4);
            property = appConfig.newProperty("clearCacheInSetting", 1);
            property.id(29, 1795797746220269299L);
            property.flags(4);
            property = appConfig.newProperty("linetvGuideForbid", 1);
            property.id(30, 2088282009809650202L);
            property.flags(4);
            property = appConfig.newProperty("showSplashForbid", 1);
            property.id(31, 7782180952783072863L);
            property.flags(4);
            property = appConfig.newProperty("appLockPassWord", 9);
            property.id(32, 5717066603689685259L);
            property = appConfig.newProperty("firstOpenIncognito", 1);
            property.id(33, 8377424908287530731L);
            property.flags(4);
            property = appConfig.newProperty("openIncognitoLock", 1);
            property.id(34, 2638974367149570111L);
            property.flags(4);
            property = appConfig.newProperty("keyboardHeightPortrait", 5);
            property.id(35, 255934228546986389L);
            property.flags(4);
            property = appConfig.newProperty("keyboardHeightLand", 5);
            property.id(36, 3232934815038754459L);
            property.flags(4);
            property = appConfig.newProperty("downloadResetName", 1);
            property.id(37, 7138850969631498913L);
            property.flags(4);
            property = appConfig.newProperty("switchThemeType", 5);
            property.id(38, 4814390212654974384L);
            property.flags(4);
            property = appConfig.newProperty("showSetDefaultDialog", 5);
            property.id(40, 2353199993423853251L);
            property.flags(4);
            property = appConfig.newProperty("downloadGuideSite", 9);
            property.id(41, 7900413206359597271L);
            property = appConfig.newProperty("incognitoOmniboxJson", 9);
            property.id(42, 4463437332637217900L);
            property = appConfig.newProperty("viewFullScreenVideo", 1);
            property.id(43, 7187528484031285207L);
            property.flags(4);
            property = appConfig.newProperty("hasSendSetDefaultBrowser", 1);
            property.id(44, 7153164293268527469L);
            property.flags(4);
            property = appConfig.newProperty("lastQuitWithClearHistory", 1);
            property.id(45, 4781191098061580775L);
            property.flags(4);
            property = appConfig.newProperty("showDownloadInterstitialAd", 1);
            property.id(46, 3815889650029338637L);
            EntityBuilder bookmark = OutlineHelper.finishAndStartEntity(property, 4, appConfig, modelBuilder, "Bookmark");
            bookmark.lastPropertyId(3, 1180641760773136462L);
            bookmark.lastIndexId(13, 8404286856319540471L);
            bookmark.entityFlags(1);
            property = bookmark.newProperty("id", 6);
            property.id(1, 208052313602824132L);
            property.flags(5);
            property = bookmark.newProperty("url", 9);
            property.id(2, 7264067718361708134L);
            property = bookmark.newProperty("name", 9);
            property.id(3, 6647942918707826392L);
            property = bookmark.newProperty("content", 9);
            property.id(4, 4195410136097679314L);
            property = bookmark.newProperty("time_add", 6);
            property.javaName("timeAdd");
            property.id(5, 3267976117472651341L);
            property.flags(4);
            property = bookmark.newProperty("old_id", 9);
            property.javaName("oldId");
            property.id(6, 3520174165472996855L);
            property = bookmark.newProperty("time_modify", 6);
            property.javaName("timeModify");
            property.id(7, 7299925108791393420L);
            property.flags(4);
            property = bookmark.newProperty("lastVisitedTime", 6);
            property.id(8, 6406473871859217085L);
            property.flags(4);
            property = bookmark.newProperty("type", 9);
            property.id(9, 1090017582169052159L);
            property = bookmark.newProperty("deepth", 5);
            property.id(10, 4749404415307470930L);
            property.flags(4);
            property = bookmark.newProperty("parentId", 6);
            property.id(11, 5552986830095646511L);
            property.flags(4);
            property = bookmark.newProperty("is_root", 1);
            property.javaName("isRoot");
            property.id(12, 8256031301975276723L);
            property.flags(4);
            property = bookmark.newProperty("favicon", 9);
            property.id(13, 8404286856319540471L);
            bookmark.finish();
            EntityBuilder clearDataConfig = modelBuilder.newEntity("ClearDataConfig");
            clearDataConfig.lastPropertyId(4, 1913801146823103265L);
            clearDataConfig.lastIndexId(5, 2731002039971466795L);
            clearDataConfig.entityFlags(1);
            property = clearDataConfig.newProperty("id", 6);
            property.id(1, 2812517167224263322L);
            property.flags(5);
            property = clearDataConfig.newProperty("clearHistory", 1);
            property.id(2, 2454353857901278972L);
            property.flags(4);
            property = clearDataConfig.newProperty("clearCache", 1);
            property.id(3, 1484757580813839094L);
            property.flags(4);
            property = clearDataConfig.newProperty("clearCookies", 1);
            property.id(4, 719109271797456855L);
            property.flags(4);
            property = clearDataConfig.newProperty("clearForm", 1);
            property.id(5, 2731002039971466795L);
            EntityBuilder download = OutlineHelper.finishAndStartEntity(property, 4, clearDataConfig, modelBuilder, "Download");
            download.lastPropertyId(5, 330809000192366000L);
            // 37 is offlineUseGoogle, the highest id in Download. Id 35 is not given to any
            // property here, so ids need not be contiguous.
            download.lastIndexId(37, 4383572733020125622L);
            download.entityFlags(1);
            property = download.newProperty("id", 6);
            property.id(1, 1015322844684969720L);
            property.flags(5);
            property = download.newProperty("createTime", 6);
            property.id(2, 6157645477088111308L);
            property.flags(4);
            property = download.newProperty("updateTime", 6);
            property.id(3, 4709765555957978872L);
            property.flags(4);
            property = download.newProperty("finishTime", 6);
            property.id(4, 31457580884919221L);
            property.flags(4);
            property = download.newProperty("path", 9);
            property.id(5, 538734872850342205L);
            property = download.newProperty("totalSize", 6);
            property.id(6, 6488010206771762808L);
            property.flags(4);
            property = download.newProperty("currentSize", 6);
            property.id(7, 5146450813592116253L);
            property.flags(4);
            property = download.newProperty("status", 5);
            property.id(8, 7313798153675985119L);
            property.flags(4);
            property = download.newProperty("progress", 5);
            property.id(9, 1331385265529320649L);
            property.flags(4);
            property = download.newProperty("speed", 6);
            property.id(10, 8421671478276666860L);
            property.flags(4);
            property = download.newProperty("remainingTime", 6);
            property.id(11, 2833144857160114933L);
            property.flags(4);
            property = download.newProperty("localThumbnail", 9);
            property.id(12, 6939352928981671560L);
            property = download.newProperty("extension", 9);
            property.id(13, 8341124161768331042L);
            property = download.newProperty("isPlayed", 1);
            property.id(14, 1729917931451762355L);
            property.flags(4);
            property = download.newProperty("isPerception", 1);
            property.id(15, 1775417986029755785L);
            property.flags(4);
            property = download.newProperty("indeterminate", 1);
            property.id(16, 397439271737233070L);
            property.flags(4);
            property = download.newProperty("isM3u8", 1);
            property.id(17, 3719633661536223827L);
            property.flags(4);
            property = download.newProperty("totalTsCnt", 5);
            property.id(18, 7998096579293108067L);
            property.flags(4);
            property = download.newProperty("currentTsCnt", 5);
            property.id(19, 6131301177718760972L);
            property.flags(4);
            property = download.newProperty("failedTsIndex", 5);
            property.id(20, 1549546124573290313L);
            property.flags(4);
            property = download.newProperty("ts0Name", 9);
            property.id(21, 4535467444508736813L);
            property = download.newProperty("isEncrypted", 1);
            property.id(22, 1044123012120264671L);
            property.flags(4);
            property = download.newProperty("isOfflinePage", 1);
            // Ids 30 to 37 are declared before 23 to 29. Only the id and uid pairs need to stay
            // fixed.
            property.id(30, 4041691733617375095L);
            property.flags(4);
            property = download.newProperty("framesToGrab", 9);
            property.id(32, 5411600607483020191L);
            property = download.newProperty("cssToGrab", 9);
            property.id(33, 3114558039448729785L);
            property = download.newProperty("filesToGrab", 9);
            property.id(34, 4939017952676322472L);
            property = download.newProperty("isParserSuccess", 1);
            property.id(31, 3523908516925446933L);
            property.flags(4);
            property = download.newProperty("successIndexs", 9);
            property.id(36, 6586969736704642831L);
            property = download.newProperty("offlineUseGoogle", 1);
            property.id(37, 4383572733020125622L);
            property.flags(4);
            property = download.newProperty("fileType", 5);
            property.id(23, 4570916348546687974L);
            property.flags(4);
            property = download.newProperty("originalUrl", 9);
            property.id(24, 4324803848851048528L);
            property = download.newProperty("url", 9);
            property.id(25, 7727339125297730647L);
            property = download.newProperty("title", 9);
            property.id(26, 7670177069902015380L);
            property = download.newProperty("mime", 9);
            property.id(27, 846007497499114168L);
            property = download.newProperty("thumbnail", 9);
            property.id(28, 8357104571750688083L);
            property = download.newProperty("expire", 6);
            property.id(29, 7105949702215598847L);
            EntityBuilder history = OutlineHelper.finishAndStartEntity(property, 4, download, modelBuilder, "History");
            history.lastPropertyId(6, 3957948817191950938L);
            history.lastIndexId(9, 713603694094518464L);
            history.entityFlags(1);
            property = history.newProperty("id", 6);
            property.id(1, 4251383767431195347L);
            property.flags(5);
            property = history.newProperty("old_id", 6);
            property.javaName("oldId");
            property.id(2, 4431732676092430916L);
            property.flags(4);
            property = history.newProperty("url", 9);
            property.id(3, 1510758422930875879L);
            property = history.newProperty("title", 9);
            property.id(4, 2367657392013878635L);
            property = history.newProperty("visit_count", 6);
            property.javaName("visitCount");
            property.id(5, 7921614516943187589L);
            property.flags(4);
            property = history.newProperty("type_count", 9);
            property.javaName("typeCount");
            property.id(6, 1910633181420171306L);
            property = history.newProperty("last_visit_time", 6);
            property.javaName("lastVisitTime");
            property.id(7, 7955096445311921056L);
            property.flags(4);
            property = history.newProperty("hidden", 1);
            property.id(8, 705305974906072203L);
            property.flags(4);
            property = history.newProperty("favicon", 9);
            property.id(9, 713603694094518464L);
            history.finish();
            EntityBuilder hotWord = modelBuilder.newEntity("HotWord");
            hotWord.lastPropertyId(7, 2859973212774519550L);
            hotWord.lastIndexId(3, 7417511651099373347L);
            hotWord.entityFlags(1);
            property = hotWord.newProperty("id", 6);
            property.id(1, 2738462977142076607L);
            property.flags(5);
            property = hotWord.newProperty("remoteLastTime", 6);
            property.id(2, 725293344509870628L);
            property.flags(4);
            property = hotWord.newProperty("remoteHotWords", 9);
            property.id(3, 7417511651099373347L);
            hotWord.finish();
            EntityBuilder searchEngine = modelBuilder.newEntity("SearchEngine");
            searchEngine.lastPropertyId(8, 5109810049629092467L);
            searchEngine.lastIndexId(9, 5187306967768374942L);
            property = searchEngine.newProperty("id", 6);
            property.id(1, 5539067549027163424L);
            property.flags(5);
            property = searchEngine.newProperty("name", 9);
            property.id(2, 5765265273271897296L);
            property = searchEngine.newProperty("search_url", 9);
            property.id(3, 2382035449287543374L);
            property = searchEngine.newProperty("isDefault", 1);
            property.id(4, 3177521434501654779L);
            property.flags(4);
            property = searchEngine.newProperty("keyword", 9);
            property.id(5, 8590063583881265705L);
            property = searchEngine.newProperty("favicon_url", 9);
            property.id(6, 1791552079383880237L);
            property = searchEngine.newProperty("suggest_url", 9);
            property.id(7, 1899004357637487087L);
            property = searchEngine.newProperty("type", 9);
            property.id(8, 2481552088881519541L);
            property = searchEngine.newProperty("language", 9);
            property.id(9, 5187306967768374942L);
            searchEngine.finish();
            EntityBuilder searchHistory = modelBuilder.newEntity("SearchHistory");
            searchHistory.lastPropertyId(9, 1196533956402756707L);
            searchHistory.lastIndexId(4, 6016545179249975407L);
            searchHistory.entityFlags(1);
            property = searchHistory.newProperty("id", 6);
            property.id(1, 6267191929873616640L);
            property.flags(5);
            property = searchHistory.newProperty("searchTerm", 9);
            property.id(2, 1838704867031856645L);
            property.flags(2080);
            // This is one of only two indexed properties. Its index pair (1, 8454681245789477834)
            // must stay distinct from the UrlPermission.url index (2, ...).
            property.indexId(1, 8454681245789477834L);
            property = searchHistory.newProperty("url", 9);
            property.id(3, 8488605932897616036L);
            property = searchHistory.newProperty("searchTime", 6);
            property.id(4, 6016545179249975407L);
            EntityBuilder siteSuggestion = OutlineHelper.finishAndStartEntity(property, 4, searchHistory, modelBuilder, "SiteSuggestion");
            siteSuggestion.lastPropertyId(10, 4081048585660216817L);
            siteSuggestion.lastIndexId(15, 8954680207716323672L);
            siteSuggestion.entityFlags(1);
            property = siteSuggestion.newProperty("id", 6);
            property.id(1, 4283166742513494973L);
            property.flags(5);
            property = siteSuggestion.newProperty("title", 9);
            property.id(2, 8108939380988287953L);
            property = siteSuggestion.newProperty("url", 9);
            property.id(3, 6236840429717190428L);
            property = siteSuggestion.newProperty("iconPath", 9);
            property.id(4, 2732732898738343285L);
            property = siteSuggestion.newProperty("position", 5);
            property.id(5, 4134777391855912594L);
            property.flags(4);
            property = siteSuggestion.newProperty("offline", 1);
            property.id(6, 3691343951065484763L);
            property.flags(4);
            property = siteSuggestion.newProperty("disallowMove", 1);
            property.id(13, 5327173477501897080L);
            property.flags(4);
            property = siteSuggestion.newProperty("disallowDelete", 1);
            property.id(14, 6475673182399845618L);
            property.flags(4);
            property = siteSuggestion.newProperty("resourceType", 5);
            property.id(15, 8954680207716323672L);
            EntityBuilder urlPermission = OutlineHelper.finishAndStartEntity(property, 4, siteSuggestion, modelBuilder, "UrlPermission");
            urlPermission.lastPropertyId(11, 289926189575969777L);
            urlPermission.lastIndexId(4, 2008227043195095401L);
            urlPermission.entityFlags(1);
            property = urlPermission.newProperty("id", 6);
            property.id(1, 3309287449307669914L);
            property.flags(5);
            property = urlPermission.newProperty("url", 9);
            property.id(2, 8308029624146912834L);
            property.flags(2080);
            // This index pair is the same one recorded as modelBuilder.lastIndexId at the top.
            property.indexId(2, 8273616920573291015L);
            property = urlPermission.newProperty("hasLocationPermission", 1);
            property.id(3, 5374149099253321335L);
            property.flags(4);
            property = urlPermission.newProperty("isRemember", 1);
            property.id(4, 2008227043195095401L);
            EntityBuilder userAdblockWhiteList = OutlineHelper.finishAndStartEntity(property, 4, urlPermission, modelBuilder, "UserAdblockWhiteList");
            // This pair also equals modelBuilder.lastEntityUid set at the top.
            userAdblockWhiteList.lastPropertyId(13, 5890236503946123168L);
            userAdblockWhiteList.lastIndexId(2, 8650894115314453930L);
            userAdblockWhiteList.entityFlags(1);
            property = userAdblockWhiteList.newProperty("id", 6);
            property.id(1, 3763032398066351296L);
            property.flags(5);
            property = userAdblockWhiteList.newProperty("url", 9);
            property.id(2, 8650894115314453930L);
            userAdblockWhiteList.finish();
            EntityBuilder videoInfo = modelBuilder.newEntity("VideoInfo");
            videoInfo.lastPropertyId(12, 7067186237001147041L);
            videoInfo.lastIndexId(26, 3183956831320480408L);
            videoInfo.entityFlags(1);
            property = videoInfo.newProperty("id", 6);
            property.id(1, 8538595092967802486L);
            property.flags(5);
            property = videoInfo.newProperty("createTime", 6);
            property.id(2, 8659989892310968231L);
            property.flags(4);
            property = videoInfo.newProperty("updateTime", 6);
            property.id(3, 7730500436110716612L);
            property.flags(4);
            property = videoInfo.newProperty("finishTime", 6);
            property.id(4, 6447824994846002792L);
            property.flags(4);
            property = videoInfo.newProperty("path", 9);
            property.id(5, 5282716286433128200L);
            property = videoInfo.newProperty("totalSize", 6);
            property.id(6, 5103785625762997455L);
            property.flags(4);
            property = videoInfo.newProperty("currentSize", 6);
            property.id(7, 7943148880232348347L);
            property.flags(4);
            property = videoInfo.newProperty("status", 5);
            property.id(8, 9034178379062264030L);
            property.flags(4);
            property = videoInfo.newProperty("progress", 5);
            property.id(9, 7696985494235636403L);
            property.flags(4);
            property = videoInfo.newProperty("speed", 6);
            property.id(10, 2558029257252306478L);
            property.flags(4);
            property = videoInfo.newProperty("remainingTime", 6);
            property.id(11, 6466875276996798708L);
            property.flags(4);
            property = videoInfo.newProperty("pageUrl", 9);
            property.id(12, 5553275605415558166L);
            property = videoInfo.newProperty("localThumbnail", 9);
            property.id(13, 2389280909317128091L);
            property = videoInfo.newProperty("extension", 9);
            property.id(14, 8664374236066236265L);
            property = videoInfo.newProperty("isPlayed", 1);
            property.id(15, 1685553578701115361L);
            property.flags(4);
            property = videoInfo.newProperty("isM3u8", 1);
            property.id(16, 3753848967354966773L);
            property.flags(4);
            property = videoInfo.newProperty("totalTsCnt", 5);
            property.id(17, 404853834160015503L);
            property.flags(4);
            property = videoInfo.newProperty("currentTsCnt", 5);
            property.id(18, 2416438263492202057L);
            property.flags(4);
            property = videoInfo.newProperty("failedTsIndex", 5);
            property.id(19, 6380778102436500964L);
            property.flags(4);
            property = videoInfo.newProperty("ts0Name", 9);
            property.id(20, 4678221182362680438L);
            property = videoInfo.newProperty("isEncrypted", 1);
            property.id(21, 7308996679887073268L);
            property.flags(4);
            property = videoInfo.newProperty("url", 9);
            property.id(22, 7735784370624619719L);
            property = videoInfo.newProperty("title", 9);
            property.id(23, 4741542620593470688L);
            property = videoInfo.newProperty("mime", 9);
            property.id(24, 3998686253853194595L);
            property = videoInfo.newProperty("thumbnail", 9);
            property.id(25, 734117495728415768L);
            property = videoInfo.newProperty("expire", 6);
            property.id(26, 3183956831320480408L);
            property.flags(4);
            videoInfo.finish();
            // The model is built only after the last entity, VideoInfo, has been finished.
            byte[] model = modelBuilder.build();
            StoreBuilder storeBuilder = new StoreBuilder(model);
            // There is one info entry per entity declared above, 13 in all, matching lastEntityId.
            storeBuilder.entityInfoList.add(AdblockConfigInfo.INSTANCE);
            storeBuilder.entityInfoList.add(AppConfigInfo.INSTANCE);
            storeBuilder.entityInfoList.add(BookmarkEntityInfo.INSTANCE);
            storeBuilder.entityInfoList.add(ClearDataConfigProperties.INSTANCE);
            storeBuilder.entityInfoList.add(DownloadInfo.INSTANCE);
            storeBuilder.entityInfoList.add(HistoryInfo.INSTANCE);
            storeBuilder.entityInfoList.add(HotWordInfo.INSTANCE);
            storeBuilder.entityInfoList.add(SearchEngineTable.INSTANCE);
            storeBuilder.entityInfoList.add(SearchHistoryInfo.INSTANCE);
            storeBuilder.entityInfoList.add(SiteSuggestionTable.INSTANCE);
            storeBuilder.entityInfoList.add(UrlPermissionInfo.INSTANCE);
            storeBuilder.entityInfoList.add(UserAdblockWhiteListInfo.INSTANCE);
            storeBuilder.entityInfoList.add(VideoInfoTable.INSTANCE);

            Object context;
            try {
                // The application context is fetched by reflection. Any failure ends startup with
                // this message.
                context = this.getClass().getMethod("getApplicationContext").invoke(this);
            } catch (Exception e) {
                throw new RuntimeException("context must be a valid Android Context", e);
            }

            storeBuilder.context = context;
            File filesDir;
            try {
                Method getFilesDir = this.getClass().getMethod("getFilesDir");
                filesDir = (File)getFilesDir.invoke(this);
                if (filesDir == null) {
                    // One null result from getFilesDir() is tolerated. A second null reaches the
                    // IllegalStateException below.
                    System.err.println("getFilesDir() returned null - retrying once...");
                    filesDir = (File)getFilesDir.invoke(this);
                }
            } catch (Exception e) {
                throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e);
            }

            if (filesDir == null) {
                throw new IllegalStateException("Android files dir is null");
            }

            // The files directory is only checked here, never created.
            if (!filesDir.exists()) {
                throw new IllegalStateException("Android files dir does not exist");
            }

            File baseDir = new File(filesDir, "objectbox");
            if (!baseDir.exists()) {
                // The result of mkdir() is ignored. Existence is checked again and a failure
                // throws with the full path.
                baseDir.mkdir();
                if (!baseDir.exists()) {
                    String message = OutlineHelper.startBuilder("Could not init Android base dir at ").append(baseDir.getAbsolutePath()).toString();
                    throw new RuntimeException(message);
                }
            }

            // A plain file already at files/objectbox also stops startup here.
            if (!baseDir.isDirectory()) {
                String message = OutlineHelper.startBuilder("Android base dir is not a dir: ").append(baseDir.getAbsolutePath()).toString();
                throw new RuntimeException(message);
            }

            storeBuilder.directory = baseDir;
            // The file is derived only when no dbFile was set. The directory is non-null at this
            // point, so the database lands inside files/objectbox.
            if (storeBuilder.dbFile == null) {
                storeBuilder.dbName = StoreBuilder.sanitizeName(storeBuilder.dbName);
                File directory = storeBuilder.directory;
                String dbName = StoreBuilder.sanitizeName(storeBuilder.dbName);
                storeBuilder.dbFile = directory != null ? new File(directory, dbName) : new File(dbName);
            }

            // The ObjectBox store is opened before every later step in this branch, including the
            // config and search engine reads.
            ThemeUtils.boxStore = new BoxStore(storeBuilder);
            AppConfigHelper.initConfig();
            // The timestamp starts at application start rather than at zero.
            ScreenshotSettings.lastEventTime = System.currentTimeMillis();
            AppRuntime.appInstance = this;
            // Chromium resolves its private data directories with this suffix, and it has to be
            // set before the first path lookup in the process.
            PathUtils.setPrivateDataDirectorySuffix("nox");
            Context applicationContext = this.getApplicationContext();
            NetworkStatusTracker.instance = new NetworkStatusTracker(applicationContext);
            Utils.init(this);
            // The bookmark update job is queued on every start until the stored bookmarkUpdated
            // flag is true.
            if (!AppConfigHelper.isBookmarkUpdated()) {
                Intent intent = new Intent(this, BookmarkUpdateService.class);
                BookmarkUpdateService.enqueueWork(this, intent);
            }

            List<SearchEngine> engines = SearchEngineManager.getInstance().getAll();
            String language = AppConfigHelper.loadConfig().language;
            String systemLanguage = ThemeUtils.getSystemLanguage();
            // The stored language "default" means follow the system language.
            boolean followSystem = TextUtils.equals(language, "default");
            // The stored search engines are rebuilt only when their language no longer matches
            boolean upToDate = false;
            // An empty engine table leaves upToDate false, so the first start always fills it.
            if (engines.size() != 0) {
                // Only the first stored engine's language is compared. All rows are written with
                // one language below, so it stands for the whole set.
                String engineLanguage = engines.get(0).language;
                // For example, with language "default", a system language "fr" and stored engines
                // tagged "en", the engines are rebuilt and tagged "fr". With language "de" and
                // stored engines tagged "de", nothing is rebuilt.
                upToDate = followSystem ? TextUtils.equals(engineLanguage, systemLanguage)
                        : TextUtils.equals(engineLanguage, language);
            }

            if (!upToDate) {
                ThemeUtils.getSystemLanguage();
                List<SearchEngineEntry> entries = new ArrayList<>();
                // The site keys come from the localized resources. The first key in the array
                // becomes the default engine.
                String[] sites = ThemeUtils.getLocalizedContext(this).getResources().getStringArray(R.array.search_engine_site);

                for (int i = 0; i < sites.length; ++i) {
                    SearchEngineEntry entry = new SearchEngineEntry();
                    entry.key = sites[i];
                    if (i == 0) {
                        entry.isDefaultEngine = true;
                    }

                    entries.add(entry);
                }

                StringBuilder builder = new StringBuilder();

                try {
                    // A read error is only printed. Parsing then goes ahead with whatever text was
                    // read.
                    InputStream stream = this.getAssets().open("prepopulated_engines.json");
                    InputStreamReader streamReader = new InputStreamReader(stream);
                    BufferedReader reader = new BufferedReader(streamReader);

                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }

                        builder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String json = builder.toString();
                // Each site key from the resource array is looked up under "elements", so every
                // key there needs a matching entry in prepopulated_engines.json.
                JsonObjectNode elements = new JsonTextParser().parse(json).getAsObject().get("elements").getAsObject();
                for (SearchEngineEntry entry : entries) {
                    JsonObjectNode engine = elements.get(entry.key).getAsObject();
                    entry.name = engine.get("name").getAsString();
                    entry.keyword = engine.get("keyword").getAsString();
                    entry.favicon_url = engine.get("favicon_url").getAsString();
                    entry.search_url = engine.get("search_url").getAsString();
                    // suggest_url is the only optional field and stays unset when missing. name,
                    // keyword, favicon_url, search_url, type and id are read without a null check.
                    if (engine.get("suggest_url") != null) {
                        entry.suggest_url = engine.get("suggest_url").getAsString();
                    }

                    entry.type = engine.get("type").getAsString();
                    // The id read here is not passed on. Every SearchEngine below is built with id
                    // 0.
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
                    // Each row is tagged with the language it was built for, which is what the
                    // check above compares on the next start.
                    String engineLanguage = followSystem ? systemLanguage : language;
                    searchEngines.add(new SearchEngine(0L, name, searchUrl, isDefaultEngine, keyword, faviconUrl, suggestUrl, type, engineLanguage));
                }

                // The table is emptied before the new list is put, so engines from the old
                // language do not remain.
                SearchEngineManager.getInstance().clear();
                SearchEngineManager.getInstance().put(searchEngines);
            }

            LogoHelper.register(this);
            ApplicationStatus.initialize(this);
            SiteSuggestionManager.getInstance().initDefaultSuggestions();
            ShakeDetector.start();
            DownloadUtils.flushCache();
            AdBlocker.init(this);
            AdblockHelper.initConfig();
        }
    }

    @Override
    public void onLowMemory() {
        FaviconLoader.preloadImages(this);
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        // Unregistering is skipped when no shake listener was ever set.
        if (ShakeDetector.listener != null) {
            SensorManager manager = null;
            try {
                // A failure to reach the sensor service is swallowed, so termination goes on
                // without unregistering.
                manager = (SensorManager)Utils.b().getSystemService(Context.SENSOR_SERVICE);
            } catch (Exception e) {

            }
            if(manager != null) {
                manager.unregisterListener(ShakeDetector.listener);
            }
        }

        // This runs after the listener has been removed and before super.onTerminate().
        AdBlocker.warmUp();
        super.onTerminate();
    }
}
