/*
 * Lets the user name a site and add it as a tile on the home page. onCreate fills the title and
 * URL fields from the intent extras "home_mark_edit_title" and "home_mark_edit_url", and keeps the
 * "home_mark_icon_path" extra for later. Confirm builds a SiteSuggestion placed after the existing
 * ones, stores it through SiteSuggestionManager, and posts a SiteSuggestionEvent so the home-page
 * grid shows it. Cancel and back only close the screen.
 */
package com.ralrilor.app.browser.ui.main.suggestions;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.SiteSuggestion;
import com.ralrilor.app.browser.widget.CompatibilityTextInputLayout;
import com.ralrilor.app.browser.widget.EmptyAlertEditText;

import org.greenrobot.eventbus.EventBus;

import unnamed.SiteSuggestionEvent;
import unnamed.SiteSuggestionManager;
import unnamed.ThemedActivity;
import unnamed.ThemeUtils;
import unnamed.ScreenshotSettings;

public class AddToHomeSiteActivity extends ThemedActivity {
    public EmptyAlertEditText titleInput;
    public TextView urlText;
    public TextView confirmButton;
    public TextView cancelButton;
    /**
     * Holds a color resource id, not a resolved color, picked in onCreate from the night-mode
     * flag.
     */
    public int textColor;
    /**
     * Passed unchanged into the new suggestion; it stays null when the intent carries no icon
     * extra.
     */
    public String iconPath;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_home_site);
        titleInput = findViewById(R.id.home_mark_title_text);
        urlText = findViewById(R.id.home_mark_url_text);

        CompatibilityTextInputLayout titleLayout = findViewById(R.id.homemark_text_inputlayout);
        confirmButton = findViewById(R.id.tv_homemark_confirm);
        cancelButton = findViewById(R.id.tv_homemark_cancel);

        confirmButton.setOnClickListener(v -> {
            if (!isFinishing()) {
                // The title is trimmed, while the URL is taken exactly as displayed.
                String title = titleInput.getTrimmedText().toString();
                String url = urlText.getText().toString();
                // The new tile's position is the current tile count, so it lands after the last
                // one; with 4 tiles it gets position 4.
                int position = SiteSuggestionManager.InstanceHolder.INSTANCE.getSortedSuggestions().size();
                SiteSuggestion suggestion = new SiteSuggestion(title, url, iconPath, position, false);
                SiteSuggestionManager.InstanceHolder.INSTANCE.putSuggestion(suggestion);
                // The home page adds the tile on event type 1, as for SiteSuggestionManager.addSuggestion.
                EventBus.getDefault().post(new SiteSuggestionEvent(1, suggestion));
                finish();
            }
            finish();
        });
        cancelButton.setOnClickListener(v -> finish());
        // initial data.
        String initialTitle = getIntent().getStringExtra("home_mark_edit_title");
        String initialUrl = getIntent().getStringExtra("home_mark_edit_url");
        iconPath = getIntent().getStringExtra("home_mark_icon_path");
        // When the title extra is missing or empty, the field keeps its layout default; otherwise
        // the cursor is placed after the text so typing continues it.
        if (!TextUtils.isEmpty(initialTitle)) {
            titleInput.setText(initialTitle);
            titleInput.requestFocus();
            titleInput.setSelection(initialTitle.length());
        }
        if (!TextUtils.isEmpty(initialUrl)) {
            urlText.setText(initialUrl);
        }
        textColor=ScreenshotSettings.isNightMode?R.color.textcolor_main_dark:R.color.textcolor_main_light;
        ThemeUtils.applyDrawableTint(this,confirmButton,textColor,textColor,R.drawable.nox_ic_download_confirm);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
