/*
 * Sends analytics events through FirebaseAnalytics, fetching the instance from Utils.getApp() on
 * every call. Most methods fill a Bundle of parameters, log the event, and catch Exception so
 * logging errors do not reach callers; logCheckUpdateManually and logClickUpdate have no such
 * catch. Several methods log two events: one whose name ends in the item or type, and a combined
 * one carrying that value as a parameter. lastClickEntries keeps per-URL click times so
 * logSnsDownloadClick can drop rapid repeats.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers use the class without an instance.
 */
public class AnalyticsLogger {

    /**
     * Names offered to callers as event or item strings; no method in this class reads them, and
     * because they are not final any code can reassign them.
     */
    public static String notifications = "notifications";
    public static String goToFb = "go_to_fb";
    public static String lockPortrait = "lock_portrait";
    public static String downloadSaveDir = "download_save_dir";
    public static String changeLanguage = "change_language";
    public static String switchSearchEngine = "switch_search_engine";
    public static String downloadSetting = "download_setting";
    public static String homeNews = "home_news";
    public static String exitAppWithClearHistory = "exit_app_with_clear_history";
    public static String getUrl = "get_url";
    public static String download = "download";
    public static String successDownload = "success_download";
    public static String failureDownload = "failure_download";
    public static String failureAnalysis = "failure_analysis";
    public static String switchToCardPreviewMode = "switch_to_card_preview_mode";
    public static String switchToListPreviewMode = "switch_to_list_preview_mode";

    public static String home = "home";
    public static String menu = "menu";

    public static String back = "back";
    public static String forward = "forward";
    public static String switchTab = "switch_tab";
    public static String bottomBarStopLoading = "bottom_bar_stop_loading";
    public static String reload = "reload";
    public static String stopLoading = "stop_loading";
    public static String clearInput = "clear_input";
    public static String lostFocus = "lost_focus";
    public static String downloads = "downloads";

    public static String bookmarks = "bookmarks";
    public static String history = "history";
    public static String incognito = "incognito";
    public static String settings = "settings";
    public static String desktopSite = "desktop_site";
    public static String adblock = "adblock";
    public static String changeTheme = "change_theme";
    public static String share = "share";
    public static String offlinePage = "offline_page";

    public static String noPic = "no_pic";
    public static String feedBack = "feed_back";
    public static String remove = "remove";
    public static String postComments = "post_comments";
    public static String aboutBrowser = "about_noxbrowser";
    public static String clearBrowsingData = "clear_browsing_data";

    /**
     * Keyed by videoUrl followed by event; each value pairs the event with the millisecond time of
     * its last logged click. The map is a plain unsynchronized HashMap, and no method in this
     * class removes entries, so it grows with each new URL and event pair.
     */
    public static HashMap<String, Map.Entry<String, Long>> lastClickEntries = new HashMap<>();

    /**
     * Logs the name with no parameters, the same calls made by logRawEvent, logEvent and
     * logEventOnly.
     */
    public static void logNamedEvent(String eventName) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent(eventName, null);
        } catch (Exception e) {
        }
    }

    public static void logRawEvent(String event) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent(event, null);
        } catch (Exception e) {
        }
    }

    /**
     * Logs the literal change_language event with the language parameter; the changeLanguage field
     * is not read here.
     */
    public static void logChangeLanguage(String language) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("language", language);
            mFirebaseAnalytics.logEvent("change_language", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Logs the query twice: first under a name with the type appended, e.g. event search gives
     * record_query_word_input_search, then under record_query_word with the type as a parameter;
     * incognito is sent as 1 or 0 in both.
     */
    public static void logQueryWordInput(String event, String queryWord, boolean incognito) {
        try {
            // record query input per type
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("query", queryWord);
            if(incognito)
                bundle.putInt("incognito", 1);
            else
                bundle.putInt("incognito", 0);
            mFirebaseAnalytics.logEvent("record_query_word_input_" + event, bundle);

            // 合并版
            bundle = new Bundle();
            bundle.putString("query", queryWord);
            bundle.putString("type",event);
            if(incognito)
                bundle.putInt("incognito", 1);
            else
                bundle.putInt("incognito", 0);
            mFirebaseAnalytics.logEvent("record_query_word", bundle);

        } catch (Exception e) {
        }
    }

    public static void logAdblockState(int state) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putInt("adblockState", state);
            mFirebaseAnalytics.logEvent("record_adblock_state", bundle);
        } catch (Exception e) {
        }
    }

    public static void logDownloadVideoEvent(String event, String videoUrl) {
        try {
            final int MAX_LENGTH = 100;
            //如果url太长，取前MAX_LENGTH个有意义
            String url = videoUrl;
            // A URL of 100 characters or more is cut to its first 100, so a 150-character URL is
            // sent as characters 0 to 99; a null videoUrl throws here and the catch drops the
            // event.
            if (videoUrl.length() >= MAX_LENGTH)
                url = videoUrl.substring(0, MAX_LENGTH);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            mFirebaseAnalytics.logEvent("download_video_event_" + event, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Logs sns_download_event_ followed by event for a URL unless the same URL and event were
     * logged moments before; a null or empty URL is ignored before any bookkeeping.
     */
    public static void logSnsDownloadClick(String event, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl))
            return;
        final String url = videoUrl;

        long curTimeMillis = System.currentTimeMillis();
        // Joining URL and event in the key throttles each event of a URL separately, so a
        // different event on the same URL is not blocked.
        Map.Entry<String, Long> entry = lastClickEntries.get(videoUrl + event);
        DebugLog.log(new Object[]{"snsDownloadClickEvent", url, TextBuilder.build(url, event), entry});
        if (entry != null) {
            String prevEvent = entry.getKey();
            Long lastTimeMillis = entry.getValue();
            // skip repeated clicks on the same url and event within a short interval
            if (!TextUtils.isEmpty(prevEvent) && lastTimeMillis != null && prevEvent.equals(event)) {
                long interval = Math.abs(lastTimeMillis - curTimeMillis);
                // Example for an event containing video: last logged at 10,000 ms, clicked at
                // 10,500 ms gives interval 500, below 800, so the click is dropped; other events
                // need 1500 ms. Math.abs makes a clock set backwards compare by size instead of
                // giving a negative interval that would always fall below the limit.
                if (interval < (event.contains("video") ? 800 : 1500))
                    return;
            }
            // The time is updated only for clicks that pass the throttle, so the limit counts from
            // the last logged click, not from the last dropped attempt; setValue already changes
            // the stored entry, and the put stores the same object again.
            if (!TextUtils.isEmpty(prevEvent)) {
                entry.setValue(curTimeMillis);
                lastClickEntries.put(videoUrl + event, entry);
            }
        } else {
            // The first click for a URL and event records its time and is always logged.
            Map.Entry<String, Long> newEntry = new AbstractMap.SimpleEntry<>(event, curTimeMillis);
            lastClickEntries.put(videoUrl + event, newEntry);
        }

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            firebaseAnalytics.logEvent("sns_download_event_" + event, bundle);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Both flags are sent as booleans under exit_clear_history and show_prompt.
     */
    public static void logClickClearHistory(boolean exitClearHistory, boolean showPrompt) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putBoolean("exit_clear_history", exitClearHistory);
            bundle.putBoolean("show_prompt", showPrompt);
            mFirebaseAnalytics.logEvent("click_clear_history", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The caller's first argument is the event name, and isIncognito comes from the static
     * ScreenshotSettings.isIncognito read at call time, not from a parameter.
     */
    public static void logIncognitoLocationChange(String incognitoLocation,String changeLocation) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putBoolean("isIncognito", ScreenshotSettings.isIncognito);
            bundle.putString("changeLocation", changeLocation); //从哪个地方切换
            mFirebaseAnalytics.logEvent(incognitoLocation, bundle);
        } catch (Exception e) {
        }
    }

    public static void logChangeIncognito(boolean open) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putBoolean("open_incognito", open);
            mFirebaseAnalytics.logEvent("change_incognito", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The int argument is sent as is under the key result.
     */
    public static void logFetchFeedSdkEnabledConfig(int enable) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putInt("result", enable);
            mFirebaseAnalytics.logEvent("fetch_feedSdk_enabled_config", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * With logUrl false both events carry empty bundles without toggle or url. For example, item
     * share logs click_toolmenu_item_share, then click_toolmenu_item with target share.
     */
    public static void logToolmenuItemClick(String item, int filterLevel, String url, boolean logUrl) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());

            Bundle bundle = new Bundle();
            if (logUrl) {
                bundle.putInt("toggle", filterLevel);
                bundle.putString("url", url);
            }
            mFirebaseAnalytics.logEvent("click_toolmenu_item_" + item, bundle);

            bundle = new Bundle();
            bundle.putString("target", item);
            if (logUrl) {
                bundle.putInt("toggle", filterLevel);
                bundle.putString("url", url);
            }
            mFirebaseAnalytics.logEvent("click_toolmenu_item", bundle);

        } catch (Exception e) {
        }
    }

    /**
     * The two events encode incognito differently: the per-item event sends the string
     * incognito_mode or normal_mode, the combined event sends 1 or 0.
     */
    public static void logToolbarItemClick(String item, boolean incognito) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());

            Bundle bundle = new Bundle();
            bundle.putString("incognito", incognito ? "incognito_mode" : "normal_mode");
            mFirebaseAnalytics.logEvent("click_toolbar_item_" + item, bundle);

            bundle = new Bundle();
            bundle.putString("target", item);
            bundle.putInt("incognito", incognito ? 1 : 0);
            mFirebaseAnalytics.logEvent("click_toolbar_item", bundle);

        } catch (Exception e) {
        }
    }

    public static void logClickOmniboxClearData() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("click_omnibox_clear_data", null);
        } catch (Exception e) {
        }
    }

    public static void logClickOmniboxClearDataCancel() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("click_omnibox_clear_data_cancel", null);
        } catch (Exception e) {
        }
    }

    public static void logClickOmniboxClearDataConfirm() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("click_omnibox_clear_data_confirm", null);
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty action sends the event with a null bundle, so no action parameter appears.
     */
    public static void logEventWithAction(String event, String action) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = null;
            if (!TextUtils.isEmpty(action)) {
                bundle = new Bundle();
                bundle.putString("action", action);
            }
            mFirebaseAnalytics.logEvent(event, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * No try block wraps these calls, so an exception from getInstance or logEvent reaches the
     * caller.
     */
    public static void logCheckUpdateManually() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
        mFirebaseAnalytics.logEvent("check_update_manually", null);
    }

    /**
     * The showPrompt flag becomes the string mainPage when true and settingPage when false, under
     * the key showPrompt.
     */
    public static void logDownloadVideo(int remessureBrightness, boolean showPrompt) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putInt("brightness", remessureBrightness);
            bundle.putString("showPrompt", showPrompt ? "mainPage" : "settingPage");
            mFirebaseAnalytics.logEvent("download_video", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * fromWhere 0 maps to HomePage; every other value, not only 1, maps to SettingPage.
     */
    public static void logChangeSettingsSe(String value, int fromWhere) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("value", value);
            bundle.putString("togglePageLocation", fromWhere == 0 ? "HomePage": "SettingPage"); //0是主页，1是设置页
            mFirebaseAnalytics.logEvent("change_settings_se", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * position is sent under the key index as an int, unlike logHomePageItemClick, which sends its
     * index as a string.
     */
    public static void logManageNavList(String action, String url, String title, String area, int position) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("url", url);
            bundle.putString("title",title);
            bundle.putString("area",area);
            bundle.putInt("index",position);
            mFirebaseAnalytics.logEvent("manage_nav_list", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Every numeric argument is sent as a string, e.g. index 3 becomes "3", and jumpType goes
     * under the key titleSource.
     */
    public static void logHomePageItemClick(String title, String url, int index, int jumpType,
                                            int source,String country) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            bundle.putString("index",String.valueOf(index)); // 顺序
            bundle.putString("titleSource",String.valueOf(jumpType));
            bundle.putString("source",String.valueOf(source));
            bundle.putString("country",country);
            mFirebaseAnalytics.logEvent("home_page_item_clicked", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Logs click_settings_item_ followed by the name with no parameters, then click_settings_item
     * with the name as target.
     */
    public static void logClickSettingsItem(String name) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("click_settings_item_" + name, null);

            Bundle bundle = new Bundle();
            bundle.putString("target", name);
            mFirebaseAnalytics.logEvent("click_settings_item", bundle);

        } catch (Exception e) {
        }
    }

    /**
     * Here isIncognito comes from the argument, whereas logIncognitoLocationChange reads the
     * static flag.
     */
    public static void logNewTab(boolean incognito) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putBoolean("isIncognito", incognito);
            mFirebaseAnalytics.logEvent("new_tab", bundle);
        } catch (Exception e) {
        }
    }

    public static void logFeedSdkRequestFailed() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("feedsdk_request_failed", null);
        } catch (Exception e) {
        }
    }

    /**
     * Same calls as logNamedEvent and logEventOnly.
     */
    public static void logEvent(String event) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent(event, null);
        } catch (Exception e) {
        }
    }

    public static void logEventOnly(String event) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent(event, null);
        } catch (Exception e) {
        }
    }

    public static void logGuidePageToHomePage() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("from_guide_page_to_home_page", null);
        } catch (Exception e) {
        }
    }

    public static void logDoubleClickToExit() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("double_click_to_exit", null);
        } catch (Exception e) {
        }
    }

    /**
     * Like logCheckUpdateManually, nothing catches an exception here.
     */
    public static void logClickUpdate() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
        mFirebaseAnalytics.logEvent("click_update", null);
    }

    /**
     * The URL is sent under the key last_visit_site.
     */
    public static void logDeleteTab(String url) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("last_visit_site", url);
            mFirebaseAnalytics.logEvent("delete_tab", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * eventType becomes the event name and dialogName the show_dialog_type parameter.
     */
    public static void logDialogEvent(String eventType, String dialogName) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("show_dialog_type", dialogName);
            mFirebaseAnalytics.logEvent(eventType, bundle);
        } catch (Exception e) {
        }
    }

    public static void logShowDownloadVideoGuide(String pageUrl) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            Bundle bundle = new Bundle();
            bundle.putString("url", pageUrl);
            mFirebaseAnalytics.logEvent("show_download_video_guide", bundle);
        } catch (Exception e) {
        }
    }

    public static void logEnterGuidePage() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("enter_guide_page", null);
        } catch (Exception e) {
        }
    }

    public static void logCloseAllTab() {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
            mFirebaseAnalytics.logEvent("close_all_tab", null);
        } catch (Exception e) {
        }
    }
}
