/*
 * Shows the two theme choices with the saved switchThemeType preselected. On a choice, it saves
 * the new type with night mode forced off, sets ScreenshotSettings.isEnabled only for type 0, logs
 * the change, posts ThemeChangedEvent and closes. SettingsActivity answers that event by
 * recreating itself.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenshotSettings;
import unnamed.ThemeBackListener;
import unnamed.AnalyticsLogger;
import unnamed.ThemeAdapter;
import unnamed.ThemeChangedEvent;
import unnamed.ThemedActivity;
import unnamed.AppConfigHelper;

public class SwitchThemeActivity extends ThemedActivity {
    public RecyclerView recyclerView;
    /**
     * The order matches SettingsActivity's labelling, where switchThemeType 0 shows the
     * default-theme text and any other value the normal-theme text.
     */
    public int[] themeLabelIds = {R.string.default_theme, R.string.normal_theme};
    public List<String> themeNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_theme);
        recyclerView = findViewById(R.id.rv_switch_theme);
        ((ImageView) findViewById(R.id.iv_setting_back)).setOnClickListener(new ThemeBackListener(this));
        // The click lambda below captures this config object, then changes and saves it, so the
        // object must be loaded before the adapter is set up.
        AppConfig config = AppConfigHelper.loadConfig();
        for (int i = 0; i < themeLabelIds.length; i++) {
            themeNames.add(getString(themeLabelIds[i]));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ThemeAdapter adapter = new ThemeAdapter(themeNames, config.switchThemeType);
        adapter.themeClickListener = switchThemeType -> {
            // ScreenshotSettings.isNightMode is set to false before being copied into
            // config.isNightMode, so every theme switch saves night mode as off.
            config.switchThemeType = switchThemeType;
            ScreenshotSettings.isNightMode = false;
            config.isNightMode = ScreenshotSettings.isNightMode;
            AppConfigHelper.saveConfig(config);
            // Only type 0 sets isEnabled to true; any other type sets it to false.
            ScreenshotSettings.isEnabled = switchThemeType == 0;
            // isNightMode was just set to false, so the night tag is never chosen here; type
            // 0 logs day_default and type 1 logs day_typical.
            String tag = ScreenshotSettings.isNightMode ? "change_theme_night" :
                    ScreenshotSettings.isEnabled ? "change_theme_day_default" : "change_theme_day_typical";
            AnalyticsLogger.logIncognitoLocationChange(tag, "setting_page");
            // The event is posted before finish so the settings screen behind this one recreates
            // with the new theme.
            EventBus.getDefault().post(new ThemeChangedEvent());
            finish();
        };
        recyclerView.setAdapter(adapter);

    }

    /**
     * Static way for other classes holding the activity to close it.
     */
    public static void finishThemeActivity(SwitchThemeActivity activity) {
        activity.finish();
    }
}
