/*
 * Handles the end of a remote config fetch. On failure it only logs an outcome code; on success it
 * syncs a fetched container into the remote store when it differs, then reads many keys from the
 * config store and pushes them into static settings, the persisted AppConfig and EventBus events:
 * video parser host, incognito and guide flags, a locale-matched logo, omnibox suggestion JSON,
 * banner and ad flags, and an H5 entrance site suggestion. Steps run in a fixed order, and the
 * JSON parsing blocks each catch their own errors.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.SiteSuggestion;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigCallback implements TaskCompleteListener<Void> {

    public final ConfigFetcher settings;
    public final RemoteConfigStore configStore;

    public RemoteConfigCallback(ConfigFetcher settings, RemoteConfigStore configStore) {
        this.settings = settings;
        this.configStore = configStore;
    }

    @Override
    public void onComplete(ConfigTask<Void> task) {
        if (task.isSuccessful()) {
            final RemoteConfigStore store = configStore;
            ConfigContainer uploadedFeedSdkConfig = store.defaultsStore.get(5L);
            if (uploadedFeedSdkConfig != null) {
                ConfigContainer activatedFeedSdkConfig = store.remoteStore.get(5L);
                // store the fetched values when they differ from the active ones
                if (activatedFeedSdkConfig == null || !uploadedFeedSdkConfig.contents.equals(activatedFeedSdkConfig.contents)) {
                    ConfigCache remoteStore = store.remoteStore;
                    remoteStore.setCachedValue(uploadedFeedSdkConfig);
                    // The fetched container is set as the cached value first, then written, and an
                    // ActivateCompleteListener on the store's executor is attached to the write's
                    // completion.
                    remoteStore.put(uploadedFeedSdkConfig, false).addOnCompleteListener(store.executor, new ActivateCompleteListener(store));
                }
            }
            // Success logs outcome 0 before any settings are applied; the failure branch logs 1.
            AnalyticsLogger.logFetchFeedSdkEnabledConfig(0);
            AppConfig config = AppConfigHelper.loadConfig();
            // A missing AppConfig is created once and reloaded, and config is used without a
            // further null check below.
            if (config == null) {
                AppConfigHelper.initConfig();
                config = AppConfigHelper.loadConfig();
            }
            final boolean booloan = (!config.toggleFeedSdk && configStore.getBoolean("feedsdk_enabled")) || config.toggleFeedSdk;
            String questionnaire_Browser_json = configStore.getString("config_questionnaire_browser");
            String questionnaire_Uninstall_json = configStore.getString("config_questionnaire_uninstall");
            String parser_BaseUrl = configStore.getString("config_video_parser_host");
            String base_url = "";
            // An empty value, malformed JSON or a missing base_url key all leave base_url empty,
            // and it is stored regardless, so a fetch without a usable host clears one set
            // earlier.
            if (parser_BaseUrl.length() != 0) {
                try {
                    base_url = new JSONObject(parser_BaseUrl).getString("base_url");
                } catch (JSONException e) {
                    base_url = "";
                }
            }
            HttpClientFactory.videoParserBaseUrl = base_url;
            String logo_config_json = configStore.getString("config_logo_v2");
            String app_Wake_Up_Config_json = configStore.getString("config_common_190");
            boolean openNewDetail = configStore.getBoolean("browser_open_newdetail");
            boolean linetv_Download_Guild_Forbiden_jsone_config = (!config.linetvGuideForbid && configStore.getBoolean("show_linetv_download_guide"));
            // showVideoDownloadGuide is only ever set true here, never reset.
            if (configStore.getBoolean("video_download_guide") && !config.downloadGuideForbid) {
                ScreenshotSettings.showVideoDownloadGuide = true;
            }
            boolean enter_incognito = configStore.getBoolean("config_enable_incognito_enter_incognito");
            // This flag goes into ScreenshotSettings and into a freshly loaded AppConfig that is
            // saved on every successful fetch, so false from the server overwrites a stored true.
            ScreenshotSettings.isShowing = configStore.getBoolean("config_open_incognito_first_launch");
            boolean is_incognito_enter = ScreenshotSettings.isShowing;
            AppConfig _config = AppConfigHelper.loadConfig();
            if (_config == null) {
                AppConfigHelper.initConfig();
                _config = AppConfigHelper.loadConfig();
            }
            _config.openIncognitoFirstLaunch = is_incognito_enter;
            AppConfigHelper.saveConfig(_config);
            String json = " json = " + logo_config_json;
            if (!TextUtils.isEmpty(logo_config_json)) {
                try {
                    Locale locale;
                    // On API 24 and above the first locale of the preferred list is used,
                    // otherwise the default locale.
                    if (Build.VERSION.SDK_INT >= 24) {
                        locale = LocaleList.getDefault().get(0);
                    } else {
                        locale = Locale.getDefault();
                    }
                    String tag = "language = " + locale.getLanguage() + "country = " + locale.getCountry();
                    JSONObject jsonObject = new JSONObject(logo_config_json);
                    String logoUrl = LogoHelper.findLogoUrl(locale, jsonObject.getString("logos"));
                    // A logo matched to the locale wins; only without one is the default entry
                    // tried, and it posts only when its start and end times pass the range check.
                    if (!TextUtils.isEmpty(logoUrl)) {
                        String available = " local config available " + logoUrl;
                        EventBus.getDefault().post(new NotifyMessage(logoUrl));
                    } else {
                        JSONObject defaultLogoObj = jsonObject.getJSONObject("default");
                        if (LogoHelper.isWithinDateRange(defaultLogoObj.getString("startTime"), defaultLogoObj.getString("endTime"))) {
                            String defaultLogoUrl = defaultLogoObj.getString("logoUrl");
                            if (!TextUtils.isEmpty(defaultLogoUrl)) {
                                String available = " default config available " + defaultLogoUrl;
                                EventBus.getDefault().post(new NotifyMessage(defaultLogoUrl));
                            }
                        }
                    }
                } catch (Exception exception) {
                    // A missing logos, default or time key, or any other failure, is printed here
                    // and no logo event is posted; settings saved above stay saved.
                    exception.printStackTrace();
                    String error = "Exception = " + exception.toString();
                }
            }
            boolean videoFirst = false;
            if (this.settings.listener != null) {
                try {
                    if (!TextUtils.isEmpty(app_Wake_Up_Config_json)) {
                        JSONObject jsonObject = new JSONObject(app_Wake_Up_Config_json);
                        if (jsonObject.has("videoFirst")) {
                            videoFirst = jsonObject.getBoolean("videoFirst");
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            DownloadGuideManager.parseGuideConfig(configStore.getString("config_guide"));
            ScreenshotSettings.outputName = configStore.getString("config_incognito_omnibox_suggestion");
            // The static value is replaced on every fetch even when empty, but AppConfig is
            // written only when it is non-empty, so the stored JSON survives an empty fetch.
            if (!TextUtils.isEmpty(ScreenshotSettings.outputName)) {
                config.incognitoOmniboxJson = ScreenshotSettings.outputName;
                AppConfigHelper.saveConfig(config);
            }
            ScreenshotSettings.showSearchBanner = configStore.getBoolean("showSearchBanner");
            ScreenshotSettings.showHistoryBanner = configStore.getBoolean("showHistoryBanner");
            ScreenshotSettings.showFbDebugAd = configStore.getBoolean("showFbDebugAd");
            ScreenshotSettings.showDownloadInterstitial = configStore.getBoolean("showDownloadInterstitial");
            // Posted after the four flags above are set, so subscribers delivered on the posting
            // thread see them; the H5 entrance handled below is not updated yet at that point.
            EventBus.getDefault().post(new ConfigRefreshedEvent());
            String h5_entrance_config = configStore.getString("ad_h5_entrance");
            try {
                // An empty or malformed value, or a missing title, url, iconPath or redirectUrls
                // key, throws and jumps to the catch, which removes entries instead of saving one.
                JSONObject jsonObject = new JSONObject(h5_entrance_config);
                String title = jsonObject.getString("title");
                String url = jsonObject.getString("url");
                String iconUrl = jsonObject.getString("iconPath");
                JSONArray redirectUrls = jsonObject.getJSONArray("redirectUrls");
                // A bad element stops the loop but keeps the URLs already added. undeletableSuggestionUrls is
                // appended to and never cleared in this method.
                if (!(redirectUrls == null || redirectUrls.length() <= 0)) {
                    try {
                        int index = 0;
                        while (index < redirectUrls.length()) {
                            JSONObject o = (JSONObject) redirectUrls.get(index);
                            String redirectUrl = o.getString("url");
                            if (!TextUtils.isEmpty(redirectUrl)) {
                                ScreenshotSettings.undeletableSuggestionUrls.add(redirectUrl);
                            }
                            index++;
                        }
                    } catch (Exception ignored) {
                    }
                }
                SiteSuggestion siteSuggestion = new SiteSuggestion(title, url, iconUrl, 0, false, true, true, 1);
                int update = SiteSuggestionManager.InstanceHolder.INSTANCE.saveSuggestion(siteSuggestion);
                String tag2 = " parse h5 entrance json deleteable = false draggable = falseupdate = " + update + " pos = 0";
                // A save result of -1 posts no event; any other result posts the refresh event.
                if (update != -1) {
                    SiteSuggestionEvent event = new SiteSuggestionEvent();
                    event.type = 4;
                    EventBus.getDefault().post(event);
                }
            } catch (Exception ex) {
                // Failure calls clearOfType on the suggestion manager and posts the same event
                // type as success, so listeners refresh either way.
                SiteSuggestionManager.InstanceHolder.INSTANCE.clearOfType();
                SiteSuggestionEvent event2 = new SiteSuggestionEvent();
                event2.type = 4;
                EventBus.getDefault().post(event2);
            }
        } else {
            // A failed fetch changes no settings, stored config or events beyond this log call.
            AnalyticsLogger.logFetchFeedSdkEnabledConfig(1);
        }
    }
}
