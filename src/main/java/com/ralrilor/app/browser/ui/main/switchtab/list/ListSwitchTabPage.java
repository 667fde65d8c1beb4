/*
 * Shows open tabs as a vertical RecyclerView list whose adapter wraps the base class `items` list.
 * Buttons toggle incognito, close all tabs and open a new tab, and tapping the content container
 * dismisses the page. onFinishInflate must run before syncState, applyTheme or
 * updateIncognitoIcon, because it looks up the views and creates the adapter they use. onShow
 * clears `isBusy`, resyncs and slides the page up with a fade-in, while exit sets `isBusy`, slides
 * it down with a fade-out and hides it. Theme and incognito choices are read from the static
 * ScreenshotSettings flags each time they are applied.
 */
package com.ralrilor.app.browser.ui.main.switchtab.list;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

import unnamed.AnalyticsLogger;
import unnamed.BaseSwitchTabPage;
import unnamed.ColorUtils;
import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.ListSwitchTabAdapter;
import unnamed.ScreenshotSettings;
import unnamed.SwitchTabItemListener;
import unnamed.SwitchTabShowAnimationListener;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;

/**
 * Tab switcher page shown as a vertical list. It slides up to show and slides down to hide. While
 * `isBusy` is true the buttons ignore clicks.
 */
public class ListSwitchTabPage extends BaseSwitchTabPage {

    public RecyclerView recyclerView;
    public View contentContainer;
    public TintedImageView incognitoSwitch;
    public TextView closeAllButton;
    public ImageView newTabButton;
    public LinearLayout incognitoModeContainer;
    public ListSwitchTabAdapter adapter;
    public LinearLayout tabContainer;

    public ListSwitchTabPage(Context context) {
        super(context);
    }

    public ListSwitchTabPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListSwitchTabPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Accessors used by the item listener and the show animation listener
    public static boolean isAnimating(ListSwitchTabPage page) {
        // Returns `isBusy`, which in this class exit sets and onShow clears, so it is true while
        // the page slides out and while it stays hidden.
        return page.isBusy;
    }

    /**
     * Returns the same value as isAnimating.
     */
    public static boolean checkAnimating(ListSwitchTabPage page) {
        return page.isBusy;
    }

    public static View getContentContainer(ListSwitchTabPage page) {
        return page.contentContainer;
    }

    /**
     * Both this and getCurrentTabIndex return the base class `selectedIndex`.
     */
    public static int getTabIndex(ListSwitchTabPage page) {
        return page.selectedIndex;
    }

    public static RecyclerView getRecyclerView(ListSwitchTabPage page) {
        return page.recyclerView;
    }

    public static int getCurrentTabIndex(ListSwitchTabPage page) {
        return page.selectedIndex;
    }

    /**
     * These two forward to base class methods so the item listener can reach them; neither
     * notifies the adapter here.
     */
    public static void callSwitchToTab(ListSwitchTabPage page, int index) {
        page.switchToTab(index);
    }

    public static void callRemoveTab(ListSwitchTabPage page, int index) {
        page.removeTab(index);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups must come first, because updateIncognitoIcon and applyTheme below
        // dereference incognitoSwitch, tabContainer, newTabButton, closeAllButton and
        // incognitoModeContainer.
        recyclerView = findViewById(R.id.rv_tab_detail);
        contentContainer = findViewById(R.id.view_content_container);
        incognitoSwitch = findViewById(R.id.iv_switch_incognito);
        closeAllButton = findViewById(R.id.tv_switch_tab_closeall);
        newTabButton = findViewById(R.id.iv_switchtab_newtab);
        tabContainer = findViewById(R.id.ll_switch_tab_container);
        incognitoModeContainer = findViewById(R.id.ll_switch_tab_incognito_mode);
        ColorUtils.getColor(getResources(), R.color.incognito_icon_color);
        ColorUtils.getColor(getResources(), R.color.textcolor_main_dark);
        updateIncognitoIcon();
        // A null theme makes applyTheme fall back to the context's theme.
        applyTheme(null);
        // The incognito banner is visible only while ScreenshotSettings.isIncognito is set; onShow
        // and the toggle repeat this check.
        incognitoModeContainer.setVisibility(ScreenshotSettings.isIncognito ? VISIBLE : GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
        // The adapter is built on the base class `items` list, so syncState only has to notify
        // it.
        adapter = new ListSwitchTabAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);

        // Flips the global flag before applyTheme2 and setIncognito so both see the new mode, and
        // updates the banner visibility in the callback given to setIncognito. Once release has
        // cleared `activity`, a tap does nothing.
        incognitoSwitch.setOnClickListener(v -> {
            if (activity == null) return;
            ScreenshotSettings.isIncognito = !ScreenshotSettings.isIncognito;
            ((MainActivity) activity).applyTheme2();
            setIncognito(ScreenshotSettings.isIncognito, () -> {
                incognitoModeContainer.setVisibility(ScreenshotSettings.isIncognito ? VISIBLE : GONE);
            });
        });

        closeAllButton.setOnClickListener(v -> {
            // exit sets `isBusy`, so taps during or after the slide-out are
            // ignored until onShow clears it.
            if (isBusy) return;
            // The event is logged and the page is synced and closed even when `activity` is null;
            // only the data clearing, the toast and the tab-change notice need it.
            AnalyticsLogger.logCloseAllTab();
            if(activity != null){
                ((MainActivity) activity).clearAllData();
                ToastUtils.show(getContext(), activity.getResources().getString(R.string.clear_all_tabs_prompt), 0);
                activity.onTabsChanged();
            }
            syncState();
            exit();
            isBusy = true;
        });

        // Tapping the content container dismisses the page unless exit has already set `isBusy`.
        contentContainer.setOnClickListener(v -> {
            if(isBusy) return;
            exit();
        });

        newTabButton.setOnClickListener(v -> {
            if(isBusy) return;
            if(activity == null) return;
            // At 50 or more tabs a warning toast is shown and the page stays open; for example,
            // with 49 tabs one more is added, and with 50 none is.
            if(activity.getTabCount() >= 50) {
                ToastUtils.show(getContext(), activity.getResources().getString(R.string.max_tabs_warning), 0);
                return;
            }
            // The tab is added before syncState so the list and selected index include it before
            // the page hides.
            addNewTab();
            syncState();
            exit();
        });

        // Set last, after the adapter exists; the listener holds this page and uses the static
        // accessors above.
        adapter.onItemListener = new SwitchTabItemListener(this);
    }

    @Override
    public void syncState() {
        super.syncState();
        // Copied after super.syncState so the highlighted row matches the refreshed `selectedIndex`.
        adapter.selectedIndex = selectedIndex;
        // A full refresh rebinds every row, since the shared list may have had tabs added, removed
        // or cleared.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // When themeAttr is -1 the attribute step is skipped, and only the drawable and view theme
        // choices below are reapplied.
        if (themeAttr != -1) {
            ThemeUtils.applyThemeAttr(this, theme, themeAttr);
        }
        applyTheme(theme);
        updateIncognitoIcon();
        // The adapter only exists after onFinishInflate, so it can still be null here.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void applyTheme(Resources.Theme theme) {
        // isNightMode takes priority over isEnabled here. For the new-tab button, isIncognito
        // takes priority over isNightMode.
        tabContainer.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_corner_switch_tab_night_bg : ScreenshotSettings.isEnabled ?
                R.drawable.shape_corner_switch_tab_default_bg : R.drawable.shape_corner_switch_tab_day_bg);
        newTabButton.setBackgroundResource(ScreenshotSettings.isIncognito ? R.drawable.shape_corner_new_tab_incognito_bg : ScreenshotSettings.isNightMode ?
                R.drawable.shape_corner_new_tab_night_bg : R.drawable.shape_corner_new_tab_day_bg);
        // closeAllButton and incognitoModeContainer get theme attributes; when theme is null, as
        // in onFinishInflate, the context's theme is used.
        ThemeUtils.applyTheme(closeAllButton, theme == null ? getContext().getTheme() : theme);
        ThemeUtils.applyTheme(incognitoModeContainer, theme == null ? getContext().getTheme() : theme);
    }

    public final void updateIncognitoIcon() {
        // isNightMode picks the night or day icon set, and isIncognito picks on or off, giving
        // four drawables.
        incognitoSwitch.setImageResource(ScreenshotSettings.isNightMode ?
                (ScreenshotSettings.isIncognito ? R.drawable.ic_item_incognito_on_night : R.drawable.ic_item_incognito_off_night)
                : (ScreenshotSettings.isIncognito ? R.drawable.switch_tab_day_incognito_on : R.drawable.switch_tab_incognito_off));
    }

    @Override
    public void release() {
        // Only drops the activity reference; afterwards the incognito and new-tab buttons do
        // nothing, and close-all skips its activity steps.
        activity = null;
    }

    @Override
    public void onShow() {
        // Cleared first so the buttons accept taps again as soon as the page starts showing, not
        // when the animation ends.
        isBusy = false;
        syncState();
        if(newTabButton != null) {
            newTabButton.setEnabled(true);
        }
        if(incognitoSwitch != null) {
            updateIncognitoIcon();
        }
        if(incognitoModeContainer != null) {
            incognitoModeContainer.setVisibility(ScreenshotSettings.isIncognito ? VISIBLE : GONE);
        }
        TranslateAnimation animation;
        AnimationSet animationSet = new AnimationSet(getContext(), null);
        // Before the first layout getHeight is 0, so the start offset is estimated from the
        // screen. For example, a 1920 px screen, 50 dp at 3x (150 px) and a 72 px status bar give
        // 1698 px.
        int height = getHeight();
        if(height == 0) {
            height = DeviceUtils.getScreenHeight() - DensityUtils.dp2px(50.0F) - DeviceUtils.getStatusBarHeight();
        }
        // Starts `height` px below its place and moves to 0, so the page slides up from the
        // bottom; fillAfter keeps the end position.
        animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        // Only the fade carries the listener; both parts last 200 ms, so its end also marks the
        // end of the slide.
        alphaAnimation.setAnimationListener(new SwitchTabShowAnimationListener(this));
        animationSet.addAnimation(alphaAnimation);

        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        startAnimation(animationSet);
        setVisibility(VISIBLE);
    }

    @Override
    public void exit() {
        // Set before animating so taps during the slide-out are ignored; it stays set until
        // onShow.
        isBusy = true;
        // Color 0 is fully transparent, which clears the container's background for the exit.
        contentContainer.setBackgroundColor(0);
        TranslateAnimation animation;
        AnimationSet animationSet = new AnimationSet(getContext(), null);

        // Moves down by the page's own height while fading from 1 to 0; if the page has never been
        // laid out, the height is 0 and only the fade applies.
        animation = new TranslateAnimation(0, 0, 0, getHeight());
        animation.setDuration(200);
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        startAnimation(animationSet);
        setVisibility(GONE);
    }
}
