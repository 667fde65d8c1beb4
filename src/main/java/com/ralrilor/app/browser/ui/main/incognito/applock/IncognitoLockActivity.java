/*
 * Settings screen for the incognito lock: a switch turns the lock on or off, and a row leads to
 * setting or changing the app-lock password. The switch starts from the stored flag, and each
 * change is written back to an AppConfig, which is created first if none exists. updateLockState
 * enables the password row only while the lock is on and colours its text and icon by theme.
 * updatePasswordText picks "set" or "change" wording depending on whether a password is stored,
 * and it runs again on resume so the label reflects a password set on the screen it opened.
 */
package com.ralrilor.app.browser.ui.main.incognito.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

import unnamed.AppLockGuideDialog;
import unnamed.ScreenshotSettings;
import unnamed.ColorUtils;
import unnamed.AppConfigHelper;
import unnamed.ThemedActivity;

public class IncognitoLockActivity extends ThemedActivity {
    public ImageView backButton;
    public TextView titleView;
    public RelativeLayout switchRow;
    public TextView passwordText;
    public RelativeLayout setPasswordRow;
    public SwitchCompat lockSwitch;
    public TintedImageView setPwIcon;
    /**
     * Enabled and disabled tints for each theme are loaded once in onCreate, before the first
     * updateLockState call reads them; an earlier call would pass null tints.
     */
    public ColorStateList lightTint;
    public ColorStateList defaultDarkTint;
    public ColorStateList darkTint;
    public ColorStateList disabledLightTint;
    public ColorStateList disabledDefaultTint;
    public ColorStateList disabledDarkTint;

    public static void start(Context context){
        Intent intent = new Intent(context, IncognitoLockActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incognito_lock);
        backButton = findViewById(R.id.iv_navigation_back);
        titleView = findViewById(R.id.tv_title);
        View rightMenu = findViewById(R.id.tv_right_menu);
        rightMenu.setVisibility(View.GONE);
        switchRow = findViewById(R.id.rl_switch_incognito_lock);
        passwordText = findViewById(R.id.tv_setting_pass_word);
        setPasswordRow = findViewById(R.id.rl_go_set_pass_word);
        lockSwitch = findViewById(R.id.switch_incognito_lock);
        setPwIcon = findViewById(R.id.iv_go_set_pw_icon);

        titleView.setText(R.string.incognito_lock);
        // 密码设置与修改
        updatePasswordText();
        lightTint = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_light);
        defaultDarkTint = ColorUtils.getColorStateList(getResources(), R.color.default_dark_theme_text_color);
        darkTint = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_dark);
        disabledLightTint = ColorUtils.getColorStateList(getResources(), R.color.button_disabled_color);
        disabledDefaultTint = ColorUtils.getColorStateList(getResources(), R.color.button_disabled_default_color);
        disabledDarkTint = ColorUtils.getColorStateList(getResources(), R.color.button_disabled_dark_color);
        boolean openIncognitoLock = AppConfigHelper.isOpenIncognitoLock();
        // The switch is checked before its listener is attached, so the starting state does not
        // save the config or open the guide dialog; the row state is applied directly instead.
        lockSwitch.setChecked(openIncognitoLock);
        updateLockState(openIncognitoLock);
        lockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateLockState(isChecked);
            AppConfig appConfig = AppConfigHelper.loadConfig();
            // With no stored config, one is created and loaded again before the flag is written.
            if (appConfig == null) {
                AppConfigHelper.initConfig();
                appConfig = AppConfigHelper.loadConfig();
            }
            appConfig.openIncognitoLock = isChecked;
            AppConfigHelper.saveConfig(appConfig);
            // Turning the lock on while no password exists opens the guide dialog; turning it off
            // never does.
            if (isChecked && TextUtils.isEmpty(AppConfigHelper.getAppLockPassword())) {
                new AppLockGuideDialog().show(getSupportFragmentManager(), AppLockGuideDialog.TAG);
            }
        });

        setPasswordRow.setOnClickListener(v -> {
            // Launch code 1002 makes the setting screen show setup if no password is stored and
            // verification otherwise.
            AppLockPWSettingActivity.launch(IncognitoLockActivity.this, 1002);
        });

        switchRow.setOnClickListener(v -> {
            // Toggling the switch fires its change listener, so tapping the row saves the flag the
            // same way as tapping the switch.
            lockSwitch.setChecked(!lockSwitch.isChecked());
        });

        backButton.setOnClickListener(v -> {
            finish();
        });
    }

    public final void updatePasswordText(){
        passwordText.setText(TextUtils.isEmpty(AppConfigHelper.getAppLockPassword()) ?
                R.string.set_incognito_app_lock : R.string.chage_incognito_app_lock);
    }

    /**
     * The password row is disabled while the lock is off. Text colour and icon tint must follow
     * the same theme order: night mode flag first, then isEnabled, then the light theme.
     */
    public final void updateLockState(boolean openLock){
        // For example, with the lock off, night mode off and isEnabled on, the text uses
        // button_disabled_default_color and the icon uses disabledDefaultTint.
        setPasswordRow.setEnabled(openLock);
        passwordText.setTextColor(getResources().getColor(openLock ? (ScreenshotSettings.isNightMode ?
                R.color.textcolor_main_dark :
                ScreenshotSettings.isEnabled ?
                        R.color.default_dark_theme_text_color : R.color.textcolor_main_light) : (ScreenshotSettings.isNightMode ?
                R.color.button_disabled_dark_color : ScreenshotSettings.isEnabled ? R.color.button_disabled_default_color : R.color.button_disabled_color)));
        setPwIcon.setTint(openLock ? (ScreenshotSettings.isNightMode ?
                darkTint : ScreenshotSettings.isEnabled ?
                defaultDarkTint : lightTint) : (ScreenshotSettings.isNightMode ?
                disabledDarkTint : ScreenshotSettings.isEnabled ?
                disabledDefaultTint : disabledLightTint));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label when returning from the password screen, where a password may have
        // just been set.
        updatePasswordText();
    }
}
