/*
 * Loading page whose progress container is made visible, and styled for the theme, by the first
 * progress update that finds it hidden. setLoadingProgress then passes the value to the bar, shown
 * as at most 95. applyLoadingStyle picks the progress drawable and text colour from the night-mode
 * and isEnabled flags, with night mode taking precedence.
 */
package com.ralrilor.app.browser.ui.main.loadingpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import unnamed.StringHelper;
import unnamed.ScreenshotSettings;

public class LoadingGameCenterPageView extends RelativeLayout {
    public ProgressBar progressBar;
    public LinearLayout loadingContainer;
    public TextView loadingText;

    public LoadingGameCenterPageView(Context context) {
        super(context);
    }

    public LoadingGameCenterPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingGameCenterPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These views are found only after inflation, so setLoadingProgress must not be called
        // before onFinishInflate has run.
        progressBar = findViewById(R.id.pb_blank_page);
        loadingContainer = findViewById(R.id.ll_blank_page_loading);
        loadingText = findViewById(R.id.tv_blank_page_loading);
    }

    public void setLoadingProgress(int progress) {
        if ( loadingContainer.getVisibility() != View.VISIBLE ) {
            applyLoadingStyle();
        }
        // The visibility is read again because applyLoadingStyle has just made the container
        // visible, so the first update is applied as well.
        if ( loadingContainer.getVisibility() == View.VISIBLE ) {
            // Never show a completed bar
            if (progress == 100) {
                // A value of 100 is shown as 95; for example, 99 stays 99 and 100 becomes 95.
                progress = 95;
            }
            StringHelper.concat(" show loading progress = ", progress);
            progressBar.setProgress(progress);
        }
    }

    public void applyLoadingStyle() {
        loadingContainer.setVisibility(VISIBLE);
        Drawable progressDrawable = this.getResources().getDrawable(ScreenshotSettings.isNightMode ?
                R.drawable.game_center_loading_bg_night : ScreenshotSettings.isEnabled ?
                R.drawable.game_center_loading_bg_default : R.drawable.game_center_loading_bg);
        // A freshly loaded drawable has no bounds of its own, so it takes the bounds of the
        // current one to be drawn at the same size.
        Rect bounds = this.progressBar.getProgressDrawable().getBounds();
        progressDrawable.setBounds(bounds);
        this.progressBar.setProgressDrawableTiled(progressDrawable);
        // White text is used for the night and default themes, and dark text for the light
        // theme.
        this.loadingText.setTextColor(Color.parseColor(ScreenshotSettings.isNightMode || ScreenshotSettings.isEnabled ? "#FFFFFF" : "#222222"));
    }
}
