/*
 * Home page layout whose logo swaps between a home icon and an incognito icon, and whose search
 * icon is tinted by night mode. onFinishInflate looks up the child views, builds both tints and
 * calls fadeIcons(0) to set the state at once. setTheme reapplies the background and calls
 * fadeIcons(1000) to animate the change over one second. When the view becomes visible, the
 * suggestion list is asked to recheck its deletable state.
 */
package com.ralrilor.app.browser.ui.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.suggestions.titlerecyclerview.SuggestionLayout;
import com.ralrilor.app.browser.widget.theme.ColorRelativeLayout;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

import unnamed.ColorUtils;
import unnamed.FadeEndListener;
import unnamed.ScreenshotSettings;
import unnamed.ThemeUtils;

public class HomePageViewMain extends ColorRelativeLayout {

    public HomePageViewMain(Context context) {
        super(context);
    }

    public HomePageViewMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageViewMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These views stay null until onFinishInflate, which is why fadeIcons checks them first.
     */
    public TintedImageView searchIcon;

    public ImageView incognitoIcon;

    public ImageView homeIcon;

    public ColorStateList lightTint;

    public ColorStateList darkTint;

    public SuggestionLayout suggestionLayout;

    public final void fadeIcons(int duration) {
        // The two icons swap: when ScreenshotSettings.isIncognito is true, the incognito icon fades
        // in and the home icon fades out. The final visibility goes to FadeEndListener.
        if(incognitoIcon != null && homeIcon != null) {
            fadeView(incognitoIcon, ScreenshotSettings.isIncognito ? 1 : 0, duration,
                ScreenshotSettings.isIncognito ? View.VISIBLE : View.INVISIBLE);
            fadeView(homeIcon, ScreenshotSettings.isIncognito ? 0 : 1, duration,
                ScreenshotSettings.isIncognito ? View.INVISIBLE : View.VISIBLE);
        }
        if(searchIcon != null){
            // The tint follows isNightMode, not isIncognito, so it can change without the icons
            // swapping.
            searchIcon.setTint(ScreenshotSettings.isNightMode ? darkTint : lightTint);
        }
    }

    public final void fadeView(final View view, int alpha, int duration,
                          final int finalVisibility) {
        // Alpha is 0 or 1 from fadeIcons; setting a new listener replaces the one from any earlier
        // fade on the same view.
        view.animate().alpha(alpha).setDuration(duration).setListener(new FadeEndListener(this, view, finalVisibility)).start();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        homeIcon = (ImageView) findViewById(R.id.iv_home_page_icon);
        incognitoIcon = (ImageView)findViewById(R.id.iv_home_page_icon_incognito);
        searchIcon = (TintedImageView) findViewById(R.id.iv_home_page_search);
        suggestionLayout = (SuggestionLayout)findViewById(R.id.suggestion_layout);

        // Dark tint for night mode and light tint otherwise, chosen in fadeIcons.
        darkTint = ColorUtils.getColorStateList(getResources(),R.color.nox_color_434950);
        lightTint = ColorUtils.getColorStateList(getResources(), R.color.second_textcolor_main_light);
        // A duration of 0 applies the current incognito and night state with no visible fade.
        fadeIcons(0);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change to VISIBLE triggers the recheck; hiding does nothing.
        if(visibility == View.VISIBLE && suggestionLayout != null){
            suggestionLayout.checkDeletable();
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // The background is reapplied only when backgroundAttr is not -1, but the icons fade
        // either way.
        if(backgroundAttr != -1){
            ThemeUtils.applyBackground(this,theme,backgroundAttr);
        }
        fadeIcons(1000);
    }

}
