/*
 * Implements a browser's bottom toolbar with back, forward, tab-switch, home, menu and cancel
 * buttons, all handled by one click listener. onFinishInflate looks up the buttons, loads the four
 * tint lists and disables back and forward, so no other method may run before inflation finishes.
 * Each click branch casts the attached observer to MainBottomBarCallback and drives its activity:
 * navigation, the tab switcher, the more-menu dialog or stopping a load. Static flags in
 * ScreenshotSettings (night mode, incognito, paused) pick the tints, icons and analytics
 * arguments. Menu-button geometry is published to IndicatorPosition's static fields on every
 * layout pass.
 */
package com.ralrilor.app.browser.ui.bottomctrl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.android.webkit.WebBackForwardList;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.widget.theme.ColorRelativeLayout;
import com.ralrilor.app.browser.widget.tint.TintedImageButton;

import java.util.Arrays;

import unnamed.TabCountDrawable;
import unnamed.StringHelper;
import unnamed.ColorUtils;
import unnamed.AnalyticsLogger;
import unnamed.MainBottomBarCallback;
import unnamed.DownloadDatabase;
import unnamed.ThemeUtils;
import unnamed.FeedbackClickListener;
import unnamed.NightModeClickListener;
import unnamed.MoreMenu;
import unnamed.ToolsClickListener;
import unnamed.IndicatorPosition;
import unnamed.ScreenshotSettings;
import unnamed.BookmarkRepository;

public class BottomBar extends ColorRelativeLayout implements View.OnClickListener {
    /**
     * Stays null until setObserver runs; every use casts it to MainBottomBarCallback.
     */
    public Observer observer;
    public TintedImageButton backButton;
    public TintedImageButton forwardButton;
    public TintedImageButton switchTabButton;
    public TintedImageButton homeButton;
    public TintedImageButton menuButton;
    public TintedImageButton cancelButton;
    /**
     * Both flags start true so that the setBackEnabled(false) and setForwardEnabled(false) calls
     * in onFinishInflate get past the early return and apply the disabled tint.
     */
    public boolean backEnabled = true;
    public boolean forwardEnabled = true;
    /**
     * While true, the cancel button shows in place of forward, and its clicks stop the current
     * load.
     */
    public boolean cancelMode = false;

    /**
     * Filled in onFinishInflate and null before it; getTint picks one of these four by night mode
     * and enabled state.
     */
    public ColorStateList tintDark;
    public ColorStateList disabledTintDark;
    public ColorStateList tintLight;
    public ColorStateList disabledTintLight;

    /**
     * All three constructors only pass through to the parent; the buttons stay null until
     * onFinishInflate.
     */
    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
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

        // The tints must be loaded before the two calls below, since setBackEnabled and
        // setForwardEnabled pass getTint's result to the buttons.
        tintDark = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_dark);
        disabledTintDark = ColorUtils.getColorStateList(getResources(), R.color.button_disabled_dark_color);
        tintLight = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_light);
        disabledTintLight = ColorUtils.getColorStateList(getResources(), R.color.google_grey_300);

        setBackEnabled(false);
        setForwardEnabled(false);
        // The observer is normally still null this early; setTabCount also returns at once without
        // one, and setObserver refreshes the count later.
        if (null != observer) {
            setTabCount(((MainBottomBarCallback) observer).getSelectedIndex());
        }
        // One array is reused by every layout pass, so IndicatorPosition.location always points at
        // this array, and each getLocationInWindow call updates it in place.
        final int[] menuLocation = new int[2];

        // Publish the menu button's position and size once it has been laid out
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            menuButton.getLocationInWindow(menuLocation);
            IndicatorPosition.location = menuLocation;
            IndicatorPosition.width = menuButton.getWidth();
            IndicatorPosition.height = menuButton.getHeight();
            // Icon sizes fall back to 0 while the menu button has no drawable.
            IndicatorPosition.iconWidth =  (menuButton.getDrawable() != null) ? menuButton.getDrawable().getIntrinsicWidth() : 0;
            IndicatorPosition.iconHeight =  (menuButton.getDrawable() != null) ? menuButton.getDrawable().getIntrinsicHeight() : 0;

            StringHelper.builder("onFinishInflate:  menuLocation\t")
                    .append(Arrays.toString(IndicatorPosition.location))
                    .append("\tConstantValueBridge.mMenuButtonWidth\t")
                    .append(IndicatorPosition.width)
                    .append("\tConstantValueBridge.mMenuButtonHeight\t")
                    .append(IndicatorPosition.height)
                    .append("\tConstantValueBridge.menuDrawableWidth\t")
                    .append(IndicatorPosition.iconWidth)
                    .append("\tConstantValueBridge.menuDrawableHeight\t")
                    .append(IndicatorPosition.iconHeight).toString();
        });
    }

    /**
     * Returns early when the state is unchanged, so tint, focus and enabled state are touched only
     * on a real change. Example: two calls with true in a row do work only on the first.
     */
    public void setBackEnabled(boolean enabled) {
        if (backEnabled == enabled) {
            return;
        }
        // The tint depends on night mode when this call runs; setTheme reapplies it from the
        // stored flag after a theme change.
        backButton.setTint(getTint(enabled));
        backButton.setFocusable(enabled);
        backButton.setEnabled(enabled);
        backEnabled = enabled;
    }

    /**
     * Same pattern as setBackEnabled, applied to the forward button and its own flag.
     */
    public void setForwardEnabled(boolean enabled) {
        if (forwardEnabled == enabled) {
            return;
        }
        forwardButton.setTint(getTint(enabled));
        forwardButton.setFocusable(enabled);
        forwardButton.setEnabled(enabled);
        forwardEnabled = enabled;
    }

    /**
     * The flag is stored on every call, but visibility is set only where it differs, so cancel and
     * forward swap places: enabled shows cancel and removes forward with GONE, disabled does the
     * reverse.
     */
    public void setCancelMode(boolean enabled) {
        cancelMode = enabled;
        if (enabled) {
            if (cancelButton.getVisibility() != VISIBLE)
                cancelButton.setVisibility(VISIBLE);
            if (forwardButton.getVisibility() != GONE)
                forwardButton.setVisibility(GONE);
        } else {
            if (cancelButton.getVisibility() != GONE)
                cancelButton.setVisibility(GONE);
            if (forwardButton.getVisibility() != VISIBLE)
                forwardButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except cancel does nothing while no observer is attached. All of them cast
        // the observer to MainBottomBarCallback.
        switch (v.getId()) {
            case R.id.ib_bottom_ctrl_back:
                if (observer != null) {
                    ((MainBottomBarCallback) observer).activity.goBack();
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.back, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.ib_bottom_ctrl_forward:
                if (observer != null) {
                    MainBottomBarCallback barObserver = (MainBottomBarCallback) observer;
                    // Any overlay is hidden and popups dismissed before navigating forward, so
                    // neither stays on top of the next page.
                    if (barObserver.activity.isOverlayShowing()) {
                        barObserver.activity.hideOverlay();
                    }
                    barObserver.activity.dismissPopups();
                    barObserver.activity.goForward();
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.forward, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.ib_bottom_ctrl_home:
                // Does nothing while the home page already shows. Analytics are logged here before
                // the action, unlike the back and forward branches.
                if (observer != null && !((MainBottomBarCallback) observer).activity.isHomePageShowing()) {
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.home, ScreenshotSettings.isIncognito);
                    MainBottomBarCallback barObserver = (MainBottomBarCallback) observer;
                    // The current back/forward index is read from a copy of the web view's history
                    // and handed to showHomePage with the home page.
                    WebBackForwardList list = barObserver.activity.getTabController().getCurrentWebView().copyBackForwardList();
                    barObserver.activity.getTabController().getCurrentTab().showHomePage(true, list.getCurrentIndex());
                    barObserver.activity.setPageState(1);
                }
                break;
            case R.id.ib_bottom_ctrl_menu:
                if (observer != null) {
                    MainBottomBarCallback barObserver = (MainBottomBarCallback) observer;
                    // An open tab switcher is hidden first, so the menu never opens on top of it.
                    if (MainActivity.switchTabPageOf(barObserver.activity).getVisibility() == VISIBLE) {
                        MainActivity.switchTabPageOf(barObserver.activity).hide();
                    }
                    MoreMenu menu = MainActivity.moreMenuOf(barObserver.activity);
                    // The menu is built only when it is not already showing and its dialog exists.
                    // The activity check gates only showing the dialog: icons and listeners are
                    // still set up if the activity is finishing.
                    if (!menu.showing && menu.moreDialog != null) {
                        if (!menu.activity.isFinishing()) {
                            menu.moreDialog.show();
                            menu.showing = true;
                        }
                        // Every icon is picked again on each opening from
                        // ScreenshotSettings.isNightMode, so the menu follows a theme change made
                        // while it was closed.
                        menu.contentLayout.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_corner_bg_show_more_dialog_night
                                : R.drawable.shape_corner_bg_show_more_dialog);
                        menu.setTopIcon(menu.historyButton, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_history_record_night
                                : R.drawable.toolbox_icon_history_record);
                        menu.historyButton.setOnClickListener(item -> menu.onHistoryClick(item));
                        menu.setTopIcon(menu.bookmarkButton, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_book_mark_night : R.drawable.toolbox_icon_book_mark);
                        menu.bookmarkButton.setOnClickListener(item -> menu.onBookmarkClick(item));
                        // Any download in one of these states marks the download entry
                        boolean hasDownloads = DownloadDatabase.Holder.INSTANCE.hasNewItems(100)
                                || DownloadDatabase.Holder.INSTANCE.hasNewItems(200)
                                || DownloadDatabase.Holder.INSTANCE.hasNewItems(300);
                        menu.setTopIcon(menu.downloadButton, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_download_night : R.drawable.toolbox_icon_download);
                        menu.downloadButton.setDrawNotify(hasDownloads);
                        menu.downloadButton.setOnClickListener(item -> menu.onDownloadClick(item));
                        menu.setTopIconWithColors(menu.settingButton, -1, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_setting_night : R.drawable.toolbox_icon_setting);
                        menu.settingButton.setOnClickListener(item -> menu.onSettingsClick(item));
                        // The feedback button shows its notify dot whenever
                        // ScreenshotSettings.isPaused is false.
                        menu.feedbackButton.setDrawNotify(!ScreenshotSettings.isPaused);
                        menu.setTopIconWithColors(menu.feedbackButton, -1, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_feed_back_night : R.drawable.toolbox_icon_feed_back);
                        menu.feedbackButton.setOnClickListener(new FeedbackClickListener(menu));
                        // The label names the mode to switch to: in night mode the button reads
                        // day mode, and the reverse.
                        menu.changeThemeButton.setText(ScreenshotSettings.isNightMode ? R.string.day_mode : R.string.night_mode);
                        menu.setTopIcon(menu.changeThemeButton, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.icon_day_mode_sun : R.drawable.icon_night_mode_moon);
                        menu.changeThemeButton.setOnClickListener(new NightModeClickListener(menu));
                        menu.setTopIconWithColors(menu.cancelButton, -1, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_collapse_night : R.drawable.toolbox_icon_collapse);
                        menu.cancelButton.setOnClickListener(item -> menu.onCancelClick(item));
                        // Add-bookmark is enabled only on a ready web page, not the home page. Its
                        // text and icon say whether the current URL is already bookmarked.
                        boolean onHomePage = menu.webPresenter.isHomePageShowing();
                        int addBookmarkText = R.string.add_bookmark;
                        // This night-mode already-bookmarked icon is the default. It stays in
                        // place for a bookmarked page in night mode and for the disabled case in
                        // night mode.
                        int bookmarkIcon = R.drawable.toolbox_icon_addedto_bookmark_night;
                        if (!onHomePage && menu.webPresenter.isWebPageReady()) {
                            menu.addBookmarkButton.setEnabled(true);
                            boolean bookmarked = BookmarkRepository.InstanceHolder.instance.existsUrl(menu.webPresenter.getCurrentUrl());
                            TextView addBookmarkView = menu.addBookmarkButton;
                            // Icon choice by theme and bookmark state: night and not bookmarked
                            // gives addto_bookmark_night, night and bookmarked keeps the default,
                            // day and bookmarked gives addedto_bookmark, day and not bookmarked
                            // gives addto_bookmark.
                            if (ScreenshotSettings.isNightMode) {
                                if (!bookmarked) {
                                    bookmarkIcon = R.drawable.toolbox_icon_addto_bookmark_night;
                                }
                            } else if (bookmarked) {
                                bookmarkIcon = R.drawable.toolbox_icon_addedto_bookmark;
                            } else {
                                bookmarkIcon = R.drawable.toolbox_icon_addto_bookmark;
                            }
                            menu.setTopIconWithColors(addBookmarkView, -1, R.color.button_text_color, bookmarkIcon);
                            menu.addBookmarkButton.setText(bookmarked ? R.string.add_bookmark_already : addBookmarkText);
                            // The toggle handler receives both icon variants from
                            // menu.getBookmarkIcon, so it can switch the icon without running this
                            // selection again.
                            menu.addBookmarkButton.setOnClickListener(item -> menu.onBookmarkToggle(menu.getBookmarkIcon(false), menu.getBookmarkIcon(true), item));
                        } else {
                            // Disabled state: text and icon use the disabled colour for the
                            // current theme. Day mode shows addedto_bookmark, and night mode shows
                            // the default icon set above.
                            menu.setTopIconWithColors(menu.addBookmarkButton,
                                    ScreenshotSettings.isNightMode ? R.color.button_disabled_dark_color : R.color.button_disabled_color,
                                    !ScreenshotSettings.isNightMode ? R.color.button_disabled_color : R.color.button_disabled_dark_color,
                                    !ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_addedto_bookmark : bookmarkIcon);
                            menu.addBookmarkButton.setText(R.string.add_bookmark);
                            menu.addBookmarkButton.setEnabled(false);
                        }
                        // The four combinations give four icons. Example: incognito in night mode
                        // gives incognito_mode_night_on, and neither flag gives incognito_mode.
                        int incognitoIcon = ScreenshotSettings.isIncognito
                                ? ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_incognito_mode_night_on
                                : R.drawable.toolbox_icon_incognito_mode_on
                                : ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_incognito_mode_night
                                : R.drawable.toolbox_icon_incognito_mode;
                        menu.setTopIcon(menu.incognitoButton, R.color.button_text_color, incognitoIcon);
                        menu.incognitoButton.setOnClickListener(item -> menu.onIncognitoClick(item));
                        menu.setTopIconWithColors(menu.toolCaseButton, -1, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_tools_night : R.drawable.toolbox_icon_tools);
                        menu.toolCaseButton.setOnClickListener(new ToolsClickListener(menu));
                        menu.setTopIconWithColors(menu.exitButton, -1, R.color.button_text_color,
                                ScreenshotSettings.isNightMode ? R.drawable.toolbox_icon_drop_out_night : R.drawable.toolbox_icon_drop_out);
                        menu.exitButton.setOnClickListener(item -> menu.onExitClick(item));
                        // The dismiss listener is attached again on each opening, together with
                        // all the button listeners above.
                        menu.moreDialog.setOnDismissListener(dialog -> menu.onDismiss(dialog));
                    }
                    // The menu click is logged whenever an observer exists, even when the menu was
                    // already showing and nothing was rebuilt.
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.menu, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.ib_bottom_ctrl_switchtab:
                if (observer != null) {
                    MainBottomBarCallback barObserver = (MainBottomBarCallback) observer;
                    // Acts as a toggle. Opening first syncs the switcher's state and then shows
                    // it, and removes focus from the search bar if there is one. Closing only
                    // hides it.
                    if (MainActivity.switchTabPageOf(barObserver.activity).getVisibility() != VISIBLE) {
                        MainActivity.switchTabPageOf(barObserver.activity).syncState();
                        MainActivity.switchTabPageOf(barObserver.activity).show();
                        if (MainActivity.getSearchBar(barObserver.activity) != null) {
                            MainActivity.getSearchBar(barObserver.activity).setFocus(false);
                        }
                    } else {
                        MainActivity.switchTabPageOf(barObserver.activity).hide();
                    }
                    // Popups are dismissed in both directions of the toggle.
                    barObserver.activity.dismissPopups();
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.switchTab, ScreenshotSettings.isIncognito);
                }
                break;
            case R.id.ib_bottom_ctrl_cancel:
                // Acts only in cancel mode and, unlike the other branches, does not check the
                // observer first.
                if (cancelMode) {
                    MainBottomBarCallback barObserver = (MainBottomBarCallback) observer;
                    barObserver.activity.getTabController().getCurrentTab().stopLoading();
                    // The progress bar is finished, and the page state set to 7, only if it is
                    // still running once loading has been stopped.
                    if (barObserver.activity.getTabController().progressBar.isRunning()) {
                        barObserver.activity.getTabController().progressBar.finish();
                        barObserver.activity.setPageState(7);
                    }
                    AnalyticsLogger.logToolbarItemClick(AnalyticsLogger.bottomBarStopLoading, ScreenshotSettings.isIncognito);
                }
                break;
        }
    }

    /**
     * The observer must be a non-null MainBottomBarCallback. The cast, or the getTabCount
     * call, throws otherwise. The tab count is refreshed as soon as the observer is attached.
     */
    public void setObserver(Observer observer) {
        // Stores the observer before calling setTabCount, which returns at once while the observer
        // is null.
        this.observer = observer;
        setTabCount(((MainBottomBarCallback) this.observer).getSelectedIndex());
    }

    /**
     * Tints depend on ScreenshotSettings.isNightMode, so every button is re-tinted here. Back and forward
     * use their stored enabled state. The background attribute is applied only when backgroundAttr
     * is not -1.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        // Background handling comes from ColorRelativeLayout; only the button tints are specific
        // to this class.
        if (backgroundAttr != -1) {
            ThemeUtils.applyBackground(this, theme, backgroundAttr);
        }

        if (ScreenshotSettings.isNightMode) {
            homeButton.setTint(tintDark);
            menuButton.setTint(tintDark);
            cancelButton.setTint(tintDark);
        } else {
            cancelButton.setTint(tintLight);
            homeButton.setTint(tintLight);
            menuButton.setTint(tintLight);
        }
        // Redrawn here because the tab-count drawable also depends on night mode.
        setTabCount(((MainBottomBarCallback)observer).getSelectedIndex());
        backButton.setTint(getTint(backEnabled));
        forwardButton.setTint(getTint(forwardEnabled));
    }

    /**
     * Returns quietly with no observer or before inflation has found the switch-tab button. A
     * drawable for the current incognito state is taken, updated if needed and always set on the
     * button.
     */
    public void setTabCount(int tabCount) {
        if (null == observer) {
            return;
        }
        if (null == switchTabButton) {
            return;
        }
        TabCountDrawable drawable = TabCountDrawable.create(getResources(), ScreenshotSettings.isIncognito);
        boolean isNightMode = ScreenshotSettings.isNightMode;
        // The drawable is changed only when its count or night-mode flag differs from the
        // requested one. showSmiley is set from the night-mode flag.
        if (tabCount != drawable.count || isNightMode != drawable.showSmiley) {
            drawable.count = tabCount;
            drawable.showSmiley = isNightMode;
            // Counts above 9 need two digits and use the two-digit text size. Example: 12 gives
            // digit2TextSize, 9 gives digit1TextSize.
            float size = (drawable.count > 9) ? drawable.digit2TextSize : drawable.digit1TextSize;
            drawable.textPaint.setTextSize(size);
            drawable.invalidateSelf();
        }
        switchTabButton.setImageDrawable(drawable);
    }

    /**
     * Night mode selects the dark pair and day mode the light pair. Within a pair, enabled picks
     * the normal tint and disabled the disabled one.
     */
    public final ColorStateList getTint(boolean enabled) {
        if (ScreenshotSettings.isNightMode) {
            return enabled ? tintDark : disabledTintDark;
        } else {
            return enabled ? tintLight : disabledTintLight;
        }
    }

    /**
     * Declares no methods; every use in this class casts the observer to MainBottomBarCallback.
     */
    public interface Observer {

    }
}
