/*
 * Shows the browser settings as a vertical RecyclerView list of SettingItem rows built from the
 * saved AppConfig, the default search engine and ScreenshotSettings flags. The list is rebuilt in
 * place when EventBus delivers a search-engine or config change, and the whole screen is recreated
 * on a theme change. Row clicks go to a SettingsItemClickListener that is handed this activity,
 * and the static helpers let other classes holding only the activity open its dialogs or read its
 * list, adapter and clear options. The clear-data dialog preselects its checkboxes from the saved
 * config, clears the chosen stores on confirm, and saves the choices as the next defaults.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrilor.android.webkit.CookieManager;
import com.ralrilor.android.webkit.WebStorage;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.SearchEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils;
import unnamed.ScreenshotSettings;
import unnamed.CustomDialog;
import unnamed.SettingsItemClickListener;
import unnamed.ClearOptionClickListener;
import unnamed.BrightnessDialogHelper;
import unnamed.QuitOptionAdapter;
import unnamed.SettingsAdapter;
import unnamed.ListDividerDecoration;
import unnamed.SearchEngineManager;
import unnamed.NamedFlag;
import unnamed.TabManager;
import unnamed.SearchEngineChangedEvent;
import unnamed.ConfigChangedEvent;
import unnamed.ThemeChangedEvent;
import unnamed.SettingItem;
import unnamed.ThemedActivity;
import unnamed.ThemeUtils;
import unnamed.AppConfigHelper;
import unnamed.HistoryStore;

/**
 * Settings Activity
 */
public class SettingsActivity extends ThemedActivity {
    public RecyclerView recyclerView;
    /**
     * The adapter displays this list. It is cleared and refilled in place rather than replaced, so
     * the adapter built in onCreate always points at the current rows.
     */
    public ArrayList<SettingItem> mSettingitems = new ArrayList<>();
    public SettingsAdapter adapter;
    public ImageView backButton;
    /**
     * Config snapshot that buildSettingItems reads for the tab-view and theme labels. It is
     * reloaded on ConfigChangedEvent before the rows are rebuilt, so those labels follow the saved
     * values.
     */
    public AppConfig config;
    /**
     * The order here fixes each option's index in showClearDataDialog: 0 history, 1 cache, 2
     * cookies, 3 forms. Each index is paired with its own saved flag there.
     */
    public int[] clearOptionNamesId = {
            R.string.sync_history,
            R.string.cache,
            R.string.cookies,
            R.string.forms
    };
    /**
     * Rows of the clear-data dialog, rebuilt each time the dialog opens. The confirm button reads
     * the enabled flags back from this list, and getClearOptions exposes it to other classes.
     */
    public ArrayList<NamedFlag> clearOptions = new ArrayList<>();

    /**
     * This and the other static accessors below take the activity as an argument, so a class
     * holding only a SettingsActivity reference can open its dialogs or reach its list, adapter
     * and options.
     */
    public static void openClearDataDialog(SettingsActivity activity) {
        activity.showClearDataDialog();
    }

    public static ArrayList<SettingItem> getSettingItems(SettingsActivity activity) {
        return activity.mSettingitems;
    }

    public static SettingsAdapter getSettingsAdapter(SettingsActivity activity) {
        return activity.adapter;
    }

    public static void openBrightnessDialog(SettingsActivity activity) {
        activity.showBrightnessDialog();
    }

    /**
     * Returns the raw ArrayList type, so callers get the NamedFlag elements without compile-time
     * typing.
     */
    public static ArrayList getClearOptions(SettingsActivity activity) {
        return activity.clearOptions;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        recyclerView = findViewById(R.id.rv_setting_content);
        backButton = findViewById(R.id.iv_setting_back);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        backButton.setOnClickListener(v -> finish());
        // The config must be loaded before buildSettingItems runs, because that method
        // dereferences config for the tab-view and theme labels and would throw on null.
        config = AppConfigHelper.loadConfig();
        // Registration here is paired with unregister in onDestroy, so the subscription lasts
        // exactly as long as this instance. A recreate() on a theme change passes through both.
        EventBus.getDefault().register(this);
        mSettingitems.addAll(buildSettingItems());
        adapter = new SettingsAdapter(mSettingitems);
        // The listener is given the activity so its handlers can call back into this screen.
        adapter.itemClickListener = new SettingsItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(this));

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This subscriber accepts every posted object type and runs on the main thread, so the adapter
     * is updated on the UI thread. Event types other than the three checked fall through and are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyEvent(Object object) {
        if (object instanceof SearchEngineChangedEvent) {
            // No config reload is needed here, because the engine name is fetched fresh from
            // SearchEngineManager on every rebuild.
            mSettingitems.clear();
            mSettingitems.addAll(buildSettingItems());
            adapter.notifyDataSetChanged();
        } else if (object instanceof ConfigChangedEvent) {
            // The config is reloaded first so the tab-view and theme labels reflect the newly
            // saved values.
            config = AppConfigHelper.loadConfig();
            mSettingitems.clear();
            mSettingitems.addAll(buildSettingItems());
            adapter.notifyDataSetChanged();
        } else if (object instanceof ThemeChangedEvent) {
            // Recreating the activity rebuilds every view instead of only refreshing the list
            // rows.
            recreate();
        }
    }

    /**
     * Builds the rows in a fixed display order. Three rows are conditional: incognito lock only
     * when ScreenshotSettings.isIncognito is set, night brightness only when isNightMode is set,
     * and notifications only on API 26 (Android O) or later. Every row object is created first,
     * and rows that are not added are simply discarded.
     */
    public final ArrayList<SettingItem> buildSettingItems() {
        String clearStr = getString(R.string.clear_browsing_data_title);
        SettingItem clearSettingItem = new SettingItem(clearStr, true, 5, null, 100);
        String adBlockStr = getString(R.string.adblock_desc_setting);
        SettingItem adBlockSettingItem = new SettingItem(adBlockStr, true, 1, null, 101);
        String screenRorateStr = getString(R.string.prefs_screen_rorate);
        SettingItem screenRotateSettingItem = new SettingItem(screenRorateStr, true, 3, null, 102);
        String searchEngineStr = getString(R.string.prefs_search_engine);
        String searchEngineName = null;
        // The default engine's name becomes this row's second text. The loop stops at the first
        // engine flagged isDefault; if none is flagged, the name stays null.
        List<SearchEngine> searchEngineList = SearchEngineManager.getInstance().getSearchEngines();
        for (int i = 0; i < searchEngineList.size(); i++) {
            SearchEngine item = searchEngineList.get(i);
            if (item.isDefault) {
                searchEngineName = item.name;
                break;
            }
        }
        SettingItem searchEngineSettingItem = new SettingItem(searchEngineStr, true, 1, searchEngineName, 103);
        String homeStreamStr = getString(R.string.prefs_home_stream_config);
        String downloadStr = getString(R.string.download_setting);
        SettingItem downloadSettingItem = new SettingItem(downloadStr, true, 1, null, 105);
        String clearHistoryStr = getString(R.string.exit_app_clear_history);
        SettingItem clearHistoryItem = new SettingItem(clearHistoryStr, true, 3, null, 114);
        String languageStr = getString(R.string.change_language);
        // The language label uses a freshly loaded config rather than the config field, so it
        // shows the saved language even before any ConfigChangedEvent arrives.
        String languageName = getString(ThemeUtils.getLabelRes(AppConfigHelper.loadConfig().language));
        SettingItem languageChangeSettingItem = new SettingItem(languageStr, true, 1, languageName, 106);
        String tabViewStr = getString(R.string.tab_view_setting);
        // For example, switchTabUseListMode true shows the list-view label, and false shows the
        // card-view label.
        String tabViewName = config.switchTabUseListMode ?
                getString(R.string.tab_list_view) : getString(R.string.tab_card_view);
        SettingItem tabViewSetingItem = new SettingItem(tabViewStr, true, 1, tabViewName, 113);
        String notificationStr = getString(R.string.prefs_notifications);
        SettingItem notificationSettingItem = new SettingItem(notificationStr, true, 1, null, 107);
        String commentStr = getString(R.string.go_to_comment);
        SettingItem commentSettingItem = new SettingItem(commentStr, true, 1, null, 108);
        String fbStr = getString(R.string.go_to_facebook);
        SettingItem fbSettingItem = new SettingItem(fbStr, true, 1, null, 109);
        getString(R.string.check_update);
        String aboutStr = getString(R.string.prefs_about_noxbrowser);
        SettingItem aboutSettingItem = new SettingItem(aboutStr, true, 4, null, 111);
        String brightnessStr = getString(R.string.night_brightness_setting);
        // This item is added only when ScreenshotSettings.isNightMode is true, so its checked
        // argument is always true whenever it is shown.
        SettingItem nightBrightnessItem = new SettingItem(brightnessStr, ScreenshotSettings.isNightMode, 5, null, 112);
        String incognitoLockStr = getString(R.string.incognito_lock);
        SettingItem incognitoLockItem = new SettingItem(incognitoLockStr, true, 1, null, 115);
        String switchThemeStr = getString(R.string.switch_theme);
        // switchThemeType 0 shows the default-theme label; any other value shows the normal-theme
        // label.
        String switchThemeName = config.switchThemeType == 0 ? getString(R.string.default_theme) : getString(R.string.normal_theme);
        SettingItem switchThemeItem = new SettingItem(switchThemeStr, true, 1, switchThemeName, 116);

        ArrayList<SettingItem> arrayList = new ArrayList<>();
        arrayList.add(clearSettingItem);
        arrayList.add(adBlockSettingItem);
        if (ScreenshotSettings.isIncognito) {
            arrayList.add(incognitoLockItem);
        }
        arrayList.add(screenRotateSettingItem);
        arrayList.add(searchEngineSettingItem);
        if (ScreenshotSettings.isNightMode) {
            arrayList.add(nightBrightnessItem);
        }
        arrayList.add(downloadSettingItem);
        arrayList.add(clearHistoryItem);
        arrayList.add(switchThemeItem);
        arrayList.add(languageChangeSettingItem);
        arrayList.add(tabViewSetingItem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            arrayList.add(notificationSettingItem);
        }
        arrayList.add(commentSettingItem);
        arrayList.add(fbSettingItem);
        arrayList.add(aboutSettingItem);
        return arrayList;
    }

    /**
     * Each call builds a new dialog list. clearOptions is emptied first so repeated openings do
     * not pile up duplicate rows, and each option is preselected from the flags saved at the last
     * confirm.
     */
    public final void showClearDataDialog() {
        RecyclerView rv = new RecyclerView(this, null, 0);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        clearOptions.clear();
        AppConfig config = AppConfigHelper.loadConfig();
        boolean clearHistory = config.clearHistoryInSetting;
        boolean clearCache = config.clearCacheInSetting;
        boolean clearCookies = config.clearCookiesInSetting;
        boolean clearFormData = config.clearFormdataInSetting;
        // The index i picks which saved flag applies. For example, with only clearCache true, only
        // the row at index 1 (cache) starts checked.
        for (int i = 0; i < clearOptionNamesId.length; i++) {
            NamedFlag flag = new NamedFlag(getString(clearOptionNamesId[i]),
                    i == 0 && clearHistory || (i == 1 && clearCache) || (i == 2 && clearCookies) || (i == 3 && clearFormData));
            clearOptions.add(flag);
        }
        // This local adapter shadows the adapter field, so the settings list adapter is left
        // untouched.
        QuitOptionAdapter adapter = new QuitOptionAdapter(clearOptions);
        adapter.onCheckedChangeListener = new ClearOptionClickListener(this);
        rv.setAdapter(adapter);
        CustomDialog dialog = new CustomDialog(this);
        String clearTitle = getString(R.string.clear_browsing_data_title);
        dialog.titleView.setText(clearTitle);
        dialog.setCustomView(rv);
        dialog.setConfirmButton(getString(android.R.string.yes), v -> {
            boolean sync_history = false;
            boolean cache = false;
            boolean cookies = false;
            boolean forms = false;
            // Options are matched back to their stores by comparing labels with the same string
            // resources used to build them. A checked row therefore maps to its store only while
            // its name equals that resource text.
            for (int i = 0; i < clearOptions.size(); i++) {
                NamedFlag flag = clearOptions.get(i);
                if (flag.enabled) {
                    if (TextUtils.equals(flag.name, getResources().getString(R.string.sync_history))) {
                        sync_history = true;
                    } else if (TextUtils.equals(flag.name, getResources().getString(R.string.cache))) {
                        cache = true;
                    } else if (TextUtils.equals(flag.name, getResources().getString(R.string.cookies))) {
                        cookies = true;
                    } else if (TextUtils.equals(flag.name, getResources().getString(R.string.forms))) {
                        forms = true;
                    }
                }
            }
            //sync history
            if (sync_history) {
                // History is cleared both in HistoryStore and through TabManager.
                HistoryStore.Holder.INSTANCE.clear();
                TabManager.getInstance().clearHistory();
            }
            //cookies
            if (cookies) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            }
            //cache
            if (cache) {
                // A temporary WebView is created only to call clearCache, and it is destroyed
                // right afterwards.
                WebView webView = new WebView(this, null, 0);
                webView.clearCache(true);
                webView.destroy();
                WebStorage.getInstance().deleteAllData();
            }
            //formData
            if (forms) {
                // Form data is cleared with the same WebStorage.deleteAllData call used in the
                // cache branch.
                WebStorage.getInstance().deleteAllData();
            }
            // The success toast is shown whatever was selected, including when nothing was
            // checked.
            ToastUtils.show(this, getResources().getString(R.string.clear_success), 0);
            // The choices are saved so the next opening preselects the same options. A null config
            // skips the save, but the data has already been cleared by this point.
            AppConfig config1 = AppConfigHelper.loadConfig();
            if (config1 != null) {
                config1.clearHistoryInSetting = sync_history;
                config1.clearCacheInSetting = cache;
                config1.clearCookiesInSetting = cookies;
                config1.clearFormdataInSetting = forms;
                AppConfigHelper.saveConfig(config1);
            }
        });
        // The null listener on cancel means nothing is cleared and nothing is saved.
        dialog.setCancelButton(getString(android.R.string.no), null);
        dialog.show();
    }

    /**
     * The night brightness dialog is BrightnessDialogHelper's; -1 keeps the saved level.
     */
    public final void showBrightnessDialog() {
        new BrightnessDialogHelper(this).showBrightnessDialog(-1);
    }
}
