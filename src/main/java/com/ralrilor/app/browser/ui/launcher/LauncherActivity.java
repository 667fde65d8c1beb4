/*
 * Entry screen with no UI of its own: on creation it reads the app config, opens either the guide
 * screen or the main screen, then finishes so it does not remain on the back stack.
 */
package com.ralrilor.app.browser.ui.launcher;

import android.content.Intent;
import android.os.Bundle;

import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.guide.activity.GuideActivity;

import unnamed.AppConfigHelper;
import unnamed.ThemedActivity;

public class LauncherActivity extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When showSplashForbid is false the guide opens without the launch intent's data;
        // otherwise the launch intent is copied so its action, data and extras reach MainActivity.
        if (!AppConfigHelper.loadConfig().showSplashForbid) {
            Intent guide = new Intent(this, GuideActivity.class);
            startActivity(guide);
        } else {
            Intent intent = new Intent(getIntent());
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
