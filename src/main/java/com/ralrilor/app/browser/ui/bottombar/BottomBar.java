/*
 * Bottom toolbar view with six tinted buttons (back, forward, switch tab, home, menu, cancel)
 * whose clicks all go through one onClick. That method drives the main activity via the observer
 * cast to MainBottomBarCallback. onFinishInflate must run first: it binds the buttons, loads every
 * tint and disables back and forward. setObserver then draws the tab count, and until it is set
 * most clicks do nothing. Tints follow the static ScreenshotSettings flags for night mode,
 * isEnabled and incognito. The menu button rebuilds the more menu dialog before showing it, and a
 * layout listener publishes the menu button's geometry to IndicatorPosition.
 */
package com.ralrilor.app.browser.ui.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.ralrilor.android.webkit.WebBackForwardList;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;
import com.ralrilor.app.browser.widget.theme.ColorRelativeLayout;
import com.ralrilor.app.browser.widget.tint.TintedImageButton;

import unnamed.AnalyticsLogger;
import unnamed.BookmarkRepository;
import unnamed.ColorUtils;
import unnamed.DownloadDatabase;
import unnamed.FeedbackClickListener;
import unnamed.IndicatorPosition;
import unnamed.MainBottomBarCallback;
import unnamed.MoreMenu;
import unnamed.NightModeClickListener;
import unnamed.ScreenshotSettings;
import unnamed.SwitchTabPageCallback;
import unnamed.TabCountDrawable;
import unnamed.ThemeUtils;
import unnamed.ToolsClickListener;

public class BottomBar extends ColorRelativeLayout implements View.OnClickListener {
    public TintedImageButton backButton;
    public TintedImageButton forwardButton;

    public TintedImageButton homeButton;
    public TintedImageButton menuButton;

    public TintedImageButton switchTabButton;
    public TintedImageButton cancelButton;

    /**
     * Stored by setObserver; every use casts it to MainBottomBarCallback, so any other Observer
     * implementation fails with ClassCastException.
     */
    public Observer observer;
    /**
     * Both flags start true so the first setBackEnabled(false) and setForwardEnabled(false) in
     * onFinishInflate get past the unchanged-state return and apply the disabled look.
     */
    public boolean backEnabled = true;
    public boolean forwardEnabled = true;

    /**
     * All tint fields stay null until onFinishInflate loads them, so tintFor and setTheme depend
     * on inflation having finished.
     */
    public ColorStateList whiteTint;
    public ColorStateList grey300Tint;
    public ColorStateList mainLightTint;
    public ColorStateList mainDarkTint;
    public ColorStateList disabledDarkTint;

    public ColorStateList noxAccentTint, disabledButtonTint, enabledButtonTint;

    /**
     * Read by the cancel click branch; set through setCancelMode, which also swaps the cancel and
     * forward buttons.
     */
    public boolean cancelMode = false;

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies tint, focusability and enabled state together and records the flag. An unchanged
     * value returns without touching the button, so setTheme, not this method, reapplies tints
     * after a theme change.
     */
    public void setBackEnabled(boolean enabled) {

        if (backEnabled == enabled) {
            return;
        }
        backButton.setTint(tintFor(enabled));
        backButton.setFocusable(enabled);
        backButton.setEnabled(enabled);

        this.backEnabled = enabled;
    }

    /**
     * Same rule as setBackEnabled, applied to the forward button and its own flag.
     */
    public void setForwardEnabled(boolean enabled) {
        if (forwardEnabled == enabled) {
            return;
        }
        forwardButton.setTint(tintFor(enabled));
        forwardButton.setFocusable(enabled);
        forwardButton.setEnabled(enabled);

        this.forwardEnabled = enabled;
    }

    /**
     * The flag is always stored, but each visibility call is skipped when the button already has
     * the target state. Forward goes GONE rather than INVISIBLE, so it gives up its layout space
     * while cancel is shown.
     */
    public void setCancelMode(boolean cancelMode) {
        this.cancelMode = cancelMode;
        if (cancelMode) {
            if (cancelButton.getVisibility() != View.VISIBLE) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            if (forwardButton.getVisibility() != View.GONE) {
                forwardButton.setVisibility(View.GONE);
            }
        } else {
            if (cancelButton.getVisibility() != View.GONE) {
                cancelButton.setVisibility(View.GONE);
            }
            if (forwardButton.getVisibility() != View.VISIBLE) {
                forwardButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public TintedImageButton getIbSwitchtab() {
        return switchTabButton;
    }

    /**
     * Each button id maps to one branch. Every branch except cancel acts only after setObserver
     * and first clears focus from the URL bar; most end by logging the button together with the
     * current incognito flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_bottom_ctrl_back:
                if (observer != null) {
                    MainBottomBarCallback callback = (MainBottomBarCallback) observer;
                    callback.activity.getTabController().getUrlBar().clearFocus();
                    callback.activity.goBack();
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.back, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.ib_bottom_ctrl_forward:
                if (observer != null) {
                    MainBottomBarCallback callback = (MainBottomBarCallback) observer;
                    callback.activity.getTabController().getUrlBar().clearFocus();
                    // An open overlay is hidden and navigation state is refreshed before the
                    // forward navigation starts.
                    if (callback.activity.isOverlayShowing()) {
                        callback.activity.hideOverlay();
                    }
                    callback.activity.updateNavigationState();
                    callback.activity.goForward();
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.forward, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.ib_bottom_ctrl_switchtab:
                if (observer != null) {
                    MainBottomBarCallback callback = (MainBottomBarCallback) observer;
                    callback.activity.getTabController().getUrlBar().clearFocus();
                    // Works as a toggle: it opens the switch-tab page when that page is not
                    // visible and hides it otherwise, refreshing navigation state either way.
                    if (MainActivity.switchTabPageOf(callback.activity).getVisibility() != View.VISIBLE) {
                        // Page state 1 is the value the home branch sets after showing the home
                        // page, so fromHome tells the capture whether it is taken from the home
                        // page.
                        boolean fromHome = MainActivity.getPageState(callback.activity) == 1;
                        // The card page receives the thumbnail through SwitchTabPageCallback and
                        // is not shown here; any other page type is shown right after a capture
                        // that has no callback.
                        if (MainActivity.switchTabPageOf(callback.activity) instanceof CardSwitchTabPage) {
                            CardSwitchTabPage page = (CardSwitchTabPage) MainActivity.switchTabPageOf(callback.activity);
                            callback.activity.getTabController().getCurrentTab().captureThumbnail(true, fromHome, new SwitchTabPageCallback(callback, page));
                        } else {
                            callback.activity.getTabController().getCurrentTab().captureThumbnail(false, fromHome, null);
                            MainActivity.switchTabPageOf(callback.activity).show();
                        }
                        // The top bar, when present, is hidden while the switch-tab page opens.
                        if (MainActivity.getTopBar(callback.activity) != null) {
                            MainActivity.getTopBar(callback.activity).setShown(false);
                        }
                    } else {
                        MainActivity.switchTabPageOf(callback.activity).hide();
                    }
                    callback.activity.updateNavigationState();
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.switchTab, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.ib_bottom_ctrl_home:
                if (observer != null) {
                    MainBottomBarCallback callback = (MainBottomBarCallback) observer;
                    callback.activity.getTabController().getUrlBar().clearFocus();
                    // With the switch-tab page open, home only closes it; no navigation and no
                    // analytics event follow.
                    if (MainActivity.switchTabPageOf(callback.activity).getVisibility() == View.VISIBLE) {
                        MainActivity.switchTabPageOf(callback.activity).hide();
                        callback.activity.updateNavigationState();
                        break;
                    }
                    // Already on the home page, the click ends here without logging.
                    if (callback.activity.isHomePageShowing()) {
                        break;
                    }
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.home, ScreenshotSettings.isIncognito);
                    // showHomePage receives the current index from a copy of the WebView
                    // back/forward list, and page state 1 then records that the home page is
                    // showing.
                    WebBackForwardList list = callback.activity.getTabController().getWebView().copyBackForwardList();
                    callback.activity.getTabController().getCurrentTab().showHomePage(true, list.getCurrentIndex());
                    callback.activity.setPageState(1);
                }
                break;
            case R.id.ib_bottom_ctrl_menu:
                if (observer != null) {
                    MainBottomBarCallback callback = (MainBottomBarCallback) observer;
                    callback.activity.getTabController().getUrlBar().clearFocus();
                    // An open switch-tab page is closed before the menu appears.
                    if (MainActivity.switchTabPageOf(callback.activity).getVisibility() == View.VISIBLE) {
                        MainActivity.switchTabPageOf(callback.activity).hide();
                    }
                    MoreMenu menu = MainActivity.moreMenuOf(callback.activity);
                    // The dialog is filled in only when it exists and is not already showing, so a
                    // repeat click on an open menu changes nothing except the analytics log.
                    if (!menu.showing && menu.moreDialog != null) {
                        // show() and the showing flag are skipped for a finishing activity, but
                        // the icons and listeners below are still set.
                        if (!menu.activity.isFinishing()) {
                            menu.moreDialog.show();
                            menu.showing = true;
                        }
                        // isNightMode takes precedence over isEnabled. The same order picks
                        // the background, the icons and the disabled colour below.
                        int textColor;
                        if (ScreenshotSettings.isNightMode) {
                            textColor = R.color.textcolor_main_dark;
                        } else if (ScreenshotSettings.isEnabled) {
                            textColor = R.color.default_dark_theme_text_color;
                        } else {
                            textColor = R.color.textcolor_main_light;
                        }
                        menu.contentLayout.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_corner_bg_show_more_dialog_night
                                : ScreenshotSettings.isEnabled ? R.drawable.shape_corner_bg_show_more_dialog_default
                                : R.drawable.shape_corner_bg_show_more_dialog);
                        // For each icon, isIncognito picks the _incognito drawable and
                        // isNightMode then picks the _night one.
                        menu.setTopIcon(menu.historyButton, textColor,
                                ScreenshotSettings.isIncognito
                                        ? ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_history_record_night_incognito
                                        : R.drawable.toolbox_icon_history_record_incognito
                                        : ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_history_record_night
                                        : R.drawable.toolbox_icon_history_record);
                        menu.historyButton.setOnClickListener(item -> menu.onHistoryClick(item));
                        menu.setTopIcon(menu.bookmarkButton, textColor,
                                ScreenshotSettings.isIncognito
                                        ? ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_book_mark_night_incognito
                                        : R.drawable.toolbox_icon_book_mark_incognito
                                        : ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_book_mark_night
                                        : R.drawable.toolbox_icon_book_mark);
                        menu.bookmarkButton.setOnClickListener(item -> menu.onBookmarkClick(item));
                        // The download icon draws its notify mark when any of the three checks
                        // reports new items; evaluation stops at the first true result.
                        boolean hasNewDownloads = DownloadDatabase.Holder.INSTANCE.hasNewItems(100)
                                || DownloadDatabase.Holder.INSTANCE.hasNewItems(200)
                                || DownloadDatabase.Holder.INSTANCE.hasNewItems(300);
                        menu.setTopIcon(menu.downloadButton, textColor,
                                ScreenshotSettings.isIncognito
                                        ? ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_download_night_incognito
                                        : R.drawable.toolbox_icon_download_incognito
                                        : ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_download_night : R.drawable.toolbox_icon_download);
                        menu.downloadButton.setDrawNotify(hasNewDownloads);
                        menu.downloadButton.setOnClickListener(item -> menu.onDownloadClick(item));
                        menu.setTopIconWithPadding(menu.settingButton, textColor, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_setting_night : R.drawable.toolbox_icon_setting);
                        menu.settingButton.setOnClickListener(item -> menu.onSettingsClick(item));
                        // The feedback notify mark is drawn while isPaused is false.
                        menu.feedbackButton.setDrawNotify(!ScreenshotSettings.isPaused);
                        menu.setTopIconWithColors(menu.feedbackButton, -1, textColor,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_feed_back_night
                                        : ScreenshotSettings.isEnabled ? R.drawable.toolbox_icon_feed_back_default
                                        : R.drawable.toolbox_icon_feed_back);
                        menu.feedbackButton.setOnClickListener(new FeedbackClickListener(menu));
                        // The label names the mode the button switches to: day_mode while night
                        // mode is on, night_mode otherwise.
                        menu.changeThemeButton.setText(ScreenshotSettings.isNightMode ? R.string.day_mode : R.string.night_mode);
                        menu.setTopIconWithColors(menu.changeThemeButton, -1, textColor,
                                ScreenshotSettings.isNightMode ? R.drawable.icon_day_mode_sun_default
                                        : ScreenshotSettings.isEnabled ? R.drawable.icon_night_mode_moon_default : R.drawable.icon_night_mode_moon);
                        menu.changeThemeButton.setOnClickListener(new NightModeClickListener(menu));
                        menu.setTopIconWithPadding(menu.cancelButton, textColor, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_collapse_night : R.drawable.toolbox_icon_collapse);
                        menu.cancelButton.setOnClickListener(item -> menu.onCancelClick(item));
                        // Both bookmark icons are computed once, used for the current icon and
                        // also passed to onBookmarkToggle.
                        int addedIcon = menu.getBookmarkIcon(true);
                        int addIcon = menu.getBookmarkIcon(false);
                        int disabledColor;
                        if (ScreenshotSettings.isNightMode) {
                            disabledColor = R.color.button_disabled_dark_color;
                        } else if (ScreenshotSettings.isEnabled) {
                            disabledColor = R.color.button_disabled_default_color;
                        } else {
                            disabledColor = R.color.button_disabled_color;
                        }
                        // Adding a bookmark is possible only off the home page and once the page
                        // is ready; the icon and label then show whether the current URL already
                        // exists in the repository.
                        boolean homePage = menu.webPresenter.isHomePageShowing();
                        int addText = R.string.add_bookmark;
                        if (!homePage && menu.webPresenter.isWebPageReady()) {
                            menu.addBookmarkButton.setEnabled(true);
                            boolean bookmarked = BookmarkRepository.InstanceHolder.instance.existsUrl(menu.webPresenter.getCurrentUrl());
                            menu.setTopIconWithColors(menu.addBookmarkButton, -1, textColor, bookmarked ? addedIcon : addIcon);
                            menu.addBookmarkButton.setText(bookmarked ? R.string.add_bookmark_already : addText);
                            menu.addBookmarkButton.setOnClickListener(item -> menu.onBookmarkToggle(addIcon, addedIcon, item));
                        } else {
                            // In the disabled case both colour arguments get the disabled colour
                            // chosen above, and no click listener is attached here.
                            menu.setTopIconWithColors(menu.addBookmarkButton, disabledColor, disabledColor, addIcon);
                            menu.addBookmarkButton.setText(R.string.add_bookmark);
                            menu.addBookmarkButton.setEnabled(false);
                        }
                        // Incognito on selects an _on icon, with a night variant in night mode;
                        // incognito off also checks isEnabled, which the on branch does not.
                        int incognitoIcon = ScreenshotSettings.isIncognito
                                ? ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_incognito_mode_night_on
                                : R.drawable.toolbox_icon_incognito_mode_on
                                : ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_incognito_night_off
                                : ScreenshotSettings.isEnabled ? R.drawable.toolbox_icon_incognito_mode_default_off
                                : R.drawable.toolbox_icon_incognito_mode_off;
                        menu.setTopIconWithColors(menu.incognitoButton, -1, textColor, incognitoIcon);
                        menu.incognitoButton.setOnClickListener(item -> menu.onIncognitoClick(item));
                        menu.setTopIconWithPadding(menu.toolCaseButton, -1, textColor,
                                ScreenshotSettings.isIncognito
                                        ? ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_tools_night_incognito
                                        : R.drawable.toolbox_icon_tools_incognito
                                        : ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_tools_night : R.drawable.toolbox_icon_tools);
                        menu.toolCaseButton.setOnClickListener(new ToolsClickListener(menu));
                        menu.setTopIconWithPadding(menu.exitButton, textColor, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_drop_out_night : R.drawable.toolbox_icon_drop_out);
                        menu.exitButton.setOnClickListener(item -> menu.onExitClick(item));
                        // Closing the dialog is handed to menu.onDismiss.
                        menu.moreDialog.setOnDismissListener(dialog -> menu.onDismiss(dialog));
                    }
                    // Logged on every menu click once an observer is set, whether or not the
                    // dialog was built above.
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.menu, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.ib_bottom_ctrl_cancel:
                // Cancel acts only in cancel mode and casts observer without a null check, so
                // setObserver must have run before setCancelMode(true).
                if (cancelMode) {
                    MainBottomBarCallback callback = (MainBottomBarCallback) observer;
                    callback.activity.getTabController().getCurrentTab().stopLoading();
                    // Loading is stopped first; if the URL bar is being edited it is also
                    // collapsed and page state 7 is set.
                    if (callback.activity.getTabController().getUrlBar().isInputActive()) {
                        callback.activity.getTabController().getUrlBar().collapse();
                        callback.activity.setPageState(7);
                    }
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.bottomBarStopLoading, ScreenshotSettings.isIncognito);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must receive a MainBottomBarCallback: it is cast at once, and a null argument throws
     * NullPointerException at getSelectedIndex. Before inflation, setTabCount skips drawing
     * because switchTabButton is still null.
     */
    public void setObserver(Observer observer) {
        this.observer = observer;
        // NOTE: Initialize tab count
        this.setTabCount(((MainBottomBarCallback) this.observer).getSelectedIndex());
    }

    /**
     * Precedence: isNightMode gives the dark pair. Otherwise isEnabled chooses the default
     * button tints, and if it is off the light and grey300 tints are used. In both of those
     * branches isIncognito overrides with white when enabled and noxAccentTint when disabled.
     */
    public final ColorStateList tintFor(boolean enabled) {
        // Night mode ignores incognito and isEnabled entirely.
        if (ScreenshotSettings.isNightMode) {
            return enabled ? mainDarkTint : disabledDarkTint;
        }
        // Example: day mode with isEnabled and incognito on gives whiteTint when enabled and
        // noxAccentTint when disabled; with incognito off, the same calls give enabledButtonTint
        // and disabledButtonTint.
        if (ScreenshotSettings.isEnabled) {
            return enabled ? (ScreenshotSettings.isIncognito ? whiteTint : enabledButtonTint)
                    : (ScreenshotSettings.isIncognito ? noxAccentTint : disabledButtonTint);
        } else {
            return enabled ? (ScreenshotSettings.isIncognito ? whiteTint : mainLightTint)
                    : (ScreenshotSettings.isIncognito ? noxAccentTint : grey300Tint);
        }

    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // backgroundAttr comes from ColorRelativeLayout; -1 leaves the background untouched.
        if (this.backgroundAttr != -1) {
            ThemeUtils.applyBackground(this, theme, backgroundAttr);
        }

        // Home, menu and cancel have no enabled state here, so they take a fixed tint from the
        // flags instead of going through tintFor.
        if (ScreenshotSettings.isNightMode) {
            homeButton.setTint(mainDarkTint);
            menuButton.setTint(mainDarkTint);
            cancelButton.setTint(mainDarkTint);
        } else {
            cancelButton.setTint(ScreenshotSettings.isIncognito ? whiteTint : ScreenshotSettings.isEnabled ? grey300Tint : mainLightTint);
            homeButton.setTint(ScreenshotSettings.isIncognito ? whiteTint : ScreenshotSettings.isEnabled ? grey300Tint : mainLightTint);
            menuButton.setTint(ScreenshotSettings.isIncognito ? whiteTint : ScreenshotSettings.isEnabled ? grey300Tint : mainLightTint);
        }
        // The tab-count drawable is rebuilt here because its look depends on isIncognito and
        // isNightMode.
        if (observer != null) {
            setTabCount(((MainBottomBarCallback) observer).getSelectedIndex());
        }
        // Back and forward are retinted from their stored flags because setBackEnabled and
        // setForwardEnabled return early on an unchanged state and would not pick up a new theme.
        backButton.setTint(tintFor(backEnabled));
        forwardButton.setTint(tintFor(forwardEnabled));
    }

    /**
     * This method populates the View inside the ViewGroup. It's also used to
     * call the methods that maps the layout items to the codes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The casts require these ids to be TintedImageButton views in the inflated layout; a
        // missing id leaves a null field, and the setOnClickListener calls below throw.
        backButton = (TintedImageButton) findViewById(R.id.ib_bottom_ctrl_back);
        forwardButton = (TintedImageButton) findViewById(R.id.ib_bottom_ctrl_forward);
        switchTabButton = (TintedImageButton) findViewById(R.id.ib_bottom_ctrl_switchtab);
        homeButton = (TintedImageButton) findViewById(R.id.ib_bottom_ctrl_home);
        menuButton = (TintedImageButton) findViewById(R.id.ib_bottom_ctrl_menu);
        cancelButton = (TintedImageButton) findViewById(R.id.ib_bottom_ctrl_cancel);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        switchTabButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Every tint is loaded before the setBackEnabled and setForwardEnabled calls below, which
        // read the tints through tintFor.
        mainDarkTint = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_dark);
        disabledDarkTint = ColorUtils.getColorStateList(getResources(), R.color.button_disabled_dark_color);

        mainLightTint = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_light);

        whiteTint = ColorUtils.getColorStateList(getResources(), R.color.white);
        grey300Tint = ColorUtils.getColorStateList(getResources(), R.color.google_grey_300);
        noxAccentTint = ColorUtils.getColorStateList(getResources(), R.color.nox_color_463C57);
        disabledButtonTint = ColorUtils.getColorStateList(getResources(), R.color.default_disable_button_tint);
        enabledButtonTint = ColorUtils.getColorStateList(getResources(), R.color.default_enable_button_tint);
        // Back and forward start disabled, unfocusable and drawn with their disabled tint.
        setBackEnabled(false);
        setForwardEnabled(false);
        // Draws the tab count only if setObserver ran before inflation finished; otherwise
        // setObserver draws it when called.
        if (observer != null) {
            setTabCount(((MainBottomBarCallback) observer).getSelectedIndex());
        }

        // The same array object is stored in IndicatorPosition.location and refilled on each pass,
        // so the static field holds the latest position after every layout.
        final int[] location = new int[2];
        // The listener is never removed and runs on every global layout pass, keeping the menu
        // button's window position, size and icon size current; icon sizes fall back to 0 when the
        // button has no drawable.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            menuButton.getLocationInWindow(location);
            IndicatorPosition.location = location;
            IndicatorPosition.width = menuButton.getWidth();
            IndicatorPosition.height = menuButton.getHeight();
            IndicatorPosition.iconWidth = menuButton.getDrawable() != null ? menuButton.getDrawable().getIntrinsicWidth() : 0;
            IndicatorPosition.iconHeight = menuButton.getDrawable() != null ? menuButton.getDrawable().getIntrinsicHeight() : 0;
        });
    }

    /**
     * Does nothing until both an observer and the switch-tab button exist. The drawable comes from
     * TabCountDrawable.create for the current incognito flag. Its count, smiley flag and text size
     * are changed and redrawn only when count or smiley differ, but it is set on the button every
     * time.
     */
    public void setTabCount(int count) {
        // get the current count and compare to the new tab count
        // if they differ then update otherwise ignore
        if (observer != null && switchTabButton != null) {
            TabCountDrawable drawable = TabCountDrawable.create(getResources(), ScreenshotSettings.isIncognito);
            // The smiley flag follows night mode.
            boolean finalShowSmiley = ScreenshotSettings.isNightMode;

            if (count != drawable.count || finalShowSmiley != drawable.showSmiley) {
                drawable.count = count;
                drawable.showSmiley = finalShowSmiley;
                // Counts above 9, such as 12, use digit2TextSize; counts from 0 to 9 use
                // digit1TextSize.
                float fontSize = drawable.count > 9 ? drawable.digit2TextSize : drawable.digit1TextSize;
                drawable.textPaint.setTextSize(fontSize);
                drawable.invalidateSelf();
            }
            switchTabButton.setImageDrawable(drawable);
        }
    }

    /**
     * Marker type with no methods; BottomBar casts it to MainBottomBarCallback wherever it is
     * used.
     */
    public interface Observer { }
}
