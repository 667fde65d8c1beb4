package com.ralrilor.app.browser.ui.download.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.CustomNavigationBar;

import java.io.File;

import unnamed.BrowserFrame;
import unnamed.BrowserPage;
import unnamed.BrowserTab;
import unnamed.ScreenshotSettings;
import unnamed.SeparateTaskNavListener;
import unnamed.TabBrowserActivity;

public class SeparateTaskCustomActivity extends TabBrowserActivity {
    public ImageView backButton;
    /**
     * The tab opened in onCreate. It stays null if openTab returns none or the activity closes
     * before a tab is opened.
     */
    public BrowserTab videoController;
    public TextView fileTitleView;
    public TextView fileTypeView;
    public FrameLayout bottomContainer;
    public String filePath;
    public String fileName;
    public String fileUrl;
    public boolean isOnlineFile = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra("filePath");
        fileName = getIntent().getStringExtra("fileName");
        fileUrl = getIntent().getStringExtra("fileUrl");
        getIntent().getStringExtra("fileExten");

        if (!TextUtils.isEmpty(fileUrl)) {
            isOnlineFile = true;
        } else {
            isOnlineFile = false;
            // Without a URL, filePath must be present, since new File(null) throws.
            File file = new File(filePath);
            if (!file.exists()) {
                finish();
                return;
            }
        }
        bottomContainer = (FrameLayout) findViewById(R.id.fl_bottom_container);
        bottomContainer.setVisibility(View.GONE);
        getTabController().callbacks.hideHomePageLayout();
        LinearLayout barContainer = (LinearLayout) findViewById(R.id.ll_navigation_bar_container);
        barContainer.setVisibility(View.GONE);
        // Set before either openTab call below.
        getTabController().customMode = true;
        if (isOnlineFile) {
            BrowserFrame frame = ((BrowserPage) getTabController().callbacks).getToolbar();
            frame.show();
            ViewStub customBarStub = (ViewStub) frame.getNavigationBar().findViewById(R.id.view_stub_custom_bar);
            CustomNavigationBar bar = (CustomNavigationBar) customBarStub.inflate();
            bar.bindUrl(fileUrl, new SeparateTaskNavListener(this));
            // The new tab follows the global incognito setting.
            videoController = getTabController().openTab(fileUrl, ScreenshotSettings.isIncognito, true, false);
        } else {
            ((BrowserPage) getTabController().callbacks).setHomePageBlocked(true);
            BrowserFrame frame = ((BrowserPage) getTabController().callbacks).getToolbar();
            frame.show();
            ViewStub fileTitleStub = (ViewStub) frame.getNavigationBar().findViewById(R.id.file_title_view_stub);
            View fileTitleView = fileTitleStub.inflate();
            backButton = (ImageView) fileTitleView.findViewById(R.id.iv_back);
            this.fileTitleView = (TextView) fileTitleView.findViewById(R.id.tv_file_title);
            fileTypeView = (TextView) fileTitleView.findViewById(R.id.tv_type);
            fileTypeView.setText(R.string.file_type);
            fileTypeView.setVisibility(View.GONE);
            this.fileTitleView.setText(fileName);
            backButton.setColorFilter(getResources().getColor(R.color.nox_color_ffbdbdbd));
            backButton.setOnClickListener(v -> SeparateTaskCustomActivity.this.finish());
            String url = "file:///" + filePath;
            videoController = getTabController().openTab(url, ScreenshotSettings.isIncognito, true, false);
            if (videoController != null) {
                // Marks the tab as showing a local file, guarded because openTab may return null.
                videoController.localFile = true;
            }
        }
        // Makes sure the main vertical layout is visible in both modes.
        if (findViewById(R.id.vertical_layout).getVisibility() != View.VISIBLE) {
            findViewById(R.id.vertical_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (videoController != null) {
            videoController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the app lock is showing, every key press is consumed here, including back.
        if (ScreenshotSettings.isAppLockShowing) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SeparateTaskCustomActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Returns false for every key-up, so no key-up is reported as handled here.
        return false;
    }

    /**
     * Static entry point that lets other classes close a given instance.
     */
    public static void closeActivity(SeparateTaskCustomActivity activity) {
        activity.finish();
    }

}
