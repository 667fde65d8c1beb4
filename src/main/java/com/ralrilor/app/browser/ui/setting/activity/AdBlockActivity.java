/*
 * Settings screen for ad blocking. It shows AdBlocker's blocked-ad count, switches for blocking
 * and for its prompt, a link to the whitelist screen and a button that clears the count. onCreate
 * wires every view and listener and loads config last, from AdblockHelper. Clearing goes through
 * clearInterceptedAds, either at once or after a confirm dialog, depending on
 * config.forbidClearAdDialog. The prompt switch is enabled only while blocking is on, both at
 * start and after every change to the blocking switch.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AdblockConfig;
import com.ralrilor.app.browser.ui.setting.widget.SettingItemView;
import com.ralrilor.app.browser.ui.setting.widget.SwitchSettingItemView;

import java.util.ArrayList;

import unnamed.AdBlocker;
import unnamed.AdblockHelper;
import unnamed.CancelClearAdsListener;
import unnamed.ConfirmClearAdsListener;
import unnamed.CustomDialog;
import unnamed.NamedFlag;
import unnamed.QuitOptionAdapter;
import unnamed.QuitOptionListener;
import unnamed.ScreenshotSettings;
import unnamed.ThemedActivity;

public class AdBlockActivity extends ThemedActivity {

    public TextView amountView;
    public TextView descView;
    public ImageView clearButton;
    public ImageView backButton;
    public SwitchSettingItemView interceptSwitch;
    public SwitchSettingItemView promptSwitch;
    public SettingItemView whitelistItem;
    public AdblockConfig config;
    /**
     * String ids for the dialog's option rows; only index 0 is used, as the single row.
     */
    public int[] remindTextIds = new int[] {
            R.string.next_not_remind,
    };
    /**
     * Rows for the dialog's option list; the list is cleared and refilled on every click, so
     * dialogs opened again don't collect extra rows.
     */
    public ArrayList<NamedFlag> items = new ArrayList<>();

    public static AdblockConfig getConfig(AdBlockActivity activity) {
        return activity.config;
    }

    public static void clearAds(AdBlockActivity activity) {
        activity.clearInterceptedAds();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_block);
        backButton = findViewById(R.id.iv_setting_back);
        amountView = findViewById(R.id.tv_adblock_amount);
        descView = findViewById(R.id.tv_adblock_desc);
        clearButton = findViewById(R.id.iv_adblock_clear);
        interceptSwitch = findViewById(R.id.siv_ad_intercept);
        promptSwitch = findViewById(R.id.siv_ad_intercept_prompt);
        whitelistItem = findViewById(R.id.siv_ad_whitelist);

        // The whole setup sits in one catch, so an exception at any step skips every step after
        // it, including the loading of config.
        try {
            backButton.setOnClickListener(v -> finish());
            whitelistItem.setOnClickListener(
                    v -> startActivity(new Intent(this, AdblockWhiteListActicity.class)));
            clearButton.setOnClickListener(v -> {
                //Clear the count of intercepted ads.
                if (config.forbidClearAdDialog) {
                    clearInterceptedAds();
                    return;
                }
                // Without the flag set, this builds a one-row option list that shows the flag's
                // current value, and QuitOptionListener, built with this activity, receives that
                // row's check changes.
                RecyclerView items_view = new RecyclerView(this, null, 0);
                items_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                items.clear();
                items.add(new NamedFlag(getString(remindTextIds[0]), config.forbidClearAdDialog));
                QuitOptionAdapter adapter = new QuitOptionAdapter(items);
                adapter.onCheckedChangeListener = new QuitOptionListener(this);
                items_view.setAdapter(adapter);
                final CustomDialog dialog = new CustomDialog(this);
                String dalog_title = getResources().getString(R.string.clear_intercept_ad);
                dialog.titleView.setText(dalog_title);
                dialog.setCustomView(items_view);
                dialog.setConfirmButton(getResources().getString(R.string.ok),
                        new ConfirmClearAdsListener(this));
                dialog.setCancelButton(getResources().getString(R.string.cancel),
                        new CancelClearAdsListener(this));
                dialog.show();
            });
            whitelistItem.setTitle(getString(R.string.fragment_adblock_settings_wl_title));
            interceptSwitch.setTitle(getString(R.string.adblock_intercept_toggle));
            promptSwitch.setTitle(getString(R.string.adblock_prompt_toggle));
            descView.setText(getString(R.string.adblock_auto_intercept_amount));
            // The count is read from AdBlocker once, at creation; after that only
            // clearInterceptedAds changes the number shown.
            amountView.setText(String.valueOf(AdBlocker.getTotalHitCount()));
            boolean isInterceptOn = AdBlocker.isEnabled();
            interceptSwitch.setChecked(isInterceptOn);
            promptSwitch.setChecked(AdBlocker.isToastEnabled());
            promptSwitch.setEnabled(isInterceptOn);

            interceptSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                AdBlocker.setEnabled(this, isChecked);
                promptSwitch.setEnabled(isChecked);
            });
            promptSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Two places are updated together: the ScreenshotSettings flag stores the disabled
                // state, so it gets the inverse, while AdBlocker gets the enabled state.
                ScreenshotSettings.adBlockToastDisabled = !isChecked;
                AdBlocker.setToastEnabled(isChecked);
            });
            // config is assigned after the listeners are attached, but the clear button reads it
            // only on a click, and by then it has been set unless an earlier step threw.
            config = AdblockHelper.getAdblockConfig();
        } catch (Exception ignored) {}
    }

    /**
     * The stored count is reset and 0 is shown at once, rather than reading the count back from
     * AdBlocker.
     */
    public final void clearInterceptedAds() {
        AdBlocker.resetHitCount();
        amountView.setText(String.valueOf(0));
    }

}
