/*
 * Settings page with one switch for home-page news. onCreate titles the switch and gives it a
 * NewsSwitchListener, gives the back button a HomeConfigClickListener, and builds both with this
 * activity. The static finishPage lets code outside the class close the page.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.setting.widget.SwitchSettingItemView;

import unnamed.HomeConfigClickListener;
import unnamed.NewsSwitchListener;
import unnamed.ThemedActivity;

public class HomeNewConfigActivity extends ThemedActivity {

    public SwitchSettingItemView newsSwitch;

    public static void finishPage(HomeNewConfigActivity activity) {
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_config);
        newsSwitch = findViewById(R.id.switch_setting_item);
        String homeNews = getResources().getString(R.string.home_news);
        newsSwitch.setTitle(homeNews);
        newsSwitch.setOnCheckedChangeListener(new NewsSwitchListener(this));
        ImageView backButton = findViewById(R.id.iv_setting_back);
        backButton.setOnClickListener(new HomeConfigClickListener(this));
    }
}
