/*
 * Shows the about screen with the installed version name and a privacy-policy label that points to
 * a fixed URL. onCreate reads the version from PackageManager and puts a link span and a white
 * colour span over the whole label. Taps on the label open the same URL through
 * SeparateTaskCustomActivityTwo.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.download.activity.SeparateTaskCustomActivityTwo;

import unnamed.AboutBackListener;
import unnamed.ThemedActivity;

public class AboutActivity extends ThemedActivity {
    public TextView versionView;
    /**
     * The same address is used as the link span's target and as the page opened when the label is
     * tapped.
     */
    public String privacyPolicyUrl = "https://www.browser-maker.example/privacy_policy.html";
    public TextView privacyPolicyView;

    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        privacyPolicyView = findViewById(R.id.tv_about_privacy_policy);
        ImageView backButton = findViewById(R.id.iv_setting_back);
        versionView = findViewById(R.id.tv_version_name);

        backButton.setOnClickListener(new AboutBackListener(this));
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        // If the package lookup throws, the error is printed, the version view keeps its text from
        // the layout, and the rest of the screen is still set up.
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionView.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String privacyPolicy = getString(R.string.privacy_policy);
        SpannableString spannableString = new SpannableString(privacyPolicy);
        // Both spans cover the whole label, from index 0 up to its length.
        spannableString.setSpan(new URLSpan(privacyPolicyUrl), 0, privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0,
                privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicyView.setText(spannableString);
        privacyPolicyView.setTextColor(Color.parseColor("#ffffff"));
        privacyPolicyView.setOnClickListener(v -> {
            SeparateTaskCustomActivityTwo.startWithUrl(this, privacyPolicyUrl);
        });
    }

    public static void finishPage(AboutActivity activity) {
        activity.finish();
    }

}
