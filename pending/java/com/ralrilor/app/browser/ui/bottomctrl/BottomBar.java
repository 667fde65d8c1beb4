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
import unnamed.LogHelper;
import unnamed.ColorUtils;
import unnamed.Tracker;
import unnamed.ActivityBottomBarObserver;
import unnamed.DownloadHelper;
import unnamed.ThemeUtils;
import unnamed.FeedbackListener;
import unnamed.NightModeListener;
import unnamed.ToolboxMenu;
import unnamed.ToolsListener;
import unnamed.ScreenshotSettings;
import unnamed.BookmarkRepository;

/**
 * Bottom navigation bar. It forwards back, forward, home, menu, tab-switch and cancel taps to the
 * activity held by the observer, and keeps each button's tint in step with night mode and its
 * enabled state.
 */
public class BottomBar extends ColorRelativeLayout implements View.OnClickListener {
    public Observer observer;
    public TintedImageButton backButton;
    public TintedImageButton forwardButton;
    public TintedImageButton switchTabButton;
    public TintedImageButton homeButton;
    public TintedImageButton menuButton;
    public TintedImageButton cancelButton;
    /**
     * These start true so that the setBackEnabled(false) and setForwardEnabled(false) calls in
     * onFinishInflate get past the same-value early return. If they started false, the buttons
     * would keep their default tint and stay enabled.
     */
    public boolean backEnabled = true;
    public boolean forwardEnabled = true;
    public boolean cancelMode = false;

    public ColorStateList tintDark;
    public ColorStateList disabledTintDark;
    public ColorStateList tintLight;
    public ColorStateList disabledTintLight;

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

        tintDark = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_dark);
        disabledTintDark = ColorUtils.getColorStateList(getResources(), R.color.button_disabled_dark_color);
        tintLight = ColorUtils.getColorStateList(getResources(), R.color.textcolor_main_light);
        disabledTintLight = ColorUtils.getColorStateList(getResources(), R.color.google_grey_300);

        setBackEnabled(false);
        setForwardEnabled(false);
        // The observer is usually attached after inflation. In that case setObserver pushes the
        // first tab count instead.
        if (null != observer) {
            setTabCount(((ActivityBottomBarObserver) observer).getTabCount());
        }
        final int[] menuLocation = new int[2];

        // Publish the menu button's position and size once it has been laid out
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            menuButton.getLocationInWindow(menuLocation);
            ThemeUtils.menuLocation = menuLocation;
            ThemeUtils.menuButtonWidth = menuButton.getWidth();
            ThemeUtils.menuButtonHeight = menuButton.getHeight();
            // A button without a drawable reports 0 for both drawable sizes.
            ThemeUtils.menuDrawableWidth =  (menuButton.getDrawable() != null) ? menuButton.getDrawable().getIntrinsicWidth() : 0;
            ThemeUtils.menuDrawableHeight =  (menuButton.getDrawable() != null) ? menuButton.getDrawable().getIntrinsicHeight() : 0;

            LogHelper.builder("onFinishInflate:  menuLocation\t")
                    .append(Arrays.toString(ThemeUtils.menuLocation))
                    .append("\tConstantValueBridge.mMenuButtonWidth\t")
                    .append(ThemeUtils.menuButtonWidth)
                    .append("\tConstantValueBridge.mMenuButtonHeight\t")
                    .append(ThemeUtils.menuButtonHeight)
                    .append("\tConstantValueBridge.menuDrawableWidth\t")
                    .append(ThemeUtils.menuDrawableWidth)
                    .append("\tConstantValueBridge.menuDrawableHeight\t")
                    .append(ThemeUtils.menuDrawableHeight).toString();
        });
    }

    /**
     * Returns early when the state is unchanged, so repeated calls do not touch the button.
     * setTheme re-tints directly from backEnabled, because a theme change alone does not pass
     * through here.
     */
    public void setBackEnabled(boolean enabled) {
        if (backEnabled == enabled) {
            return;
        }
        backButton.setTint(getTint(enabled));
        backButton.setFocusable(enabled);
        backButton.setEnabled(enabled);
        backEnabled = enabled;
    }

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
     * After this call, the cancel and forward buttons are never both visible. Cancel mode shows
     * cancel and hides forward; leaving it does the reverse.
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
        // the observer to ActivityBottomBarObserver.
        switch (v.getId()) {
            case R.id.ib_bottom_ctrl_back:
                if (observer != null) {
                    ((ActivityBottomBarObserver) observer).activity.goBack();
                    Tracker.track(Tracker.BACK, ScreenshotSettings.isLoading);
                }
                break;
            case R.id.ib_bottom_ctrl_forward:
                if (observer != null) {
                    ActivityBottomBarObserver barObserver = (ActivityBottomBarObserver) observer;
                    // Any overlay and popups are closed before navigating forward, so the new page
                    // is not covered.
                    if (barObserver.activity.hasOverlay()) {
                        barObserver.activity.closeOverlay();
                    }
                    barObserver.activity.dismissPopups();
                    barObserver.activity.goForward();
                    Tracker.track(Tracker.FORWARD, ScreenshotSettings.isLoading);
                }
                break;
            case R.id.ib_bottom_ctrl_home:
                // Has no effect when the home page is already showing. The current back/forward
                // index is handed to showHome.
                if (observer != null && !((ActivityBottomBarObserver) observer).activity.isHomePage()) {
                    Tracker.track(Tracker.HOME, ScreenshotSettings.isLoading);
                    ActivityBottomBarObserver barObserver = (ActivityBottomBarObserver) observer;
                    WebBackForwardList list = barObserver.activity.getTabController().getCurrentWebView().copyBackForwardList();
                    barObserver.activity.getTabController().getCurrentTab().showHome(true, list.getCurrentIndex());
                    barObserver.activity.changeState(1);
                }
                break;
            case R.id.ib_bottom_ctrl_menu:
                if (observer != null) {
                    ActivityBottomBarObserver barObserver = (ActivityBottomBarObserver) observer;
                    // The tab switcher is hidden before the menu opens, so the two are not shown
                    // together.
                    if (MainActivity.getTabSwitcher(barObserver.activity).getVisibility() == VISIBLE) {
                        MainActivity.getTabSwitcher(barObserver.activity).hide();
                    }
                    ToolboxMenu menu = MainActivity.getToolboxMenu(barObserver.activity);
                    // The items are only styled and wired when the menu is not already showing. If
                    // the activity is finishing, the dialog is not shown, but the items are still
                    // restyled. The MENU event is tracked either way.
                    if (!menu.showing && menu.dialog != null) {
                        if (!menu.activity.isFinishing()) {
                            menu.dialog.show();
                            menu.showing = true;
                        }
                        menu.contentView.setBackgroundResource(ScreenshotSettings.isCaptureEnabled ? R.drawable.shape_corner_bg_show_more_dialog_night
                                : R.drawable.shape_corner_bg_show_more_dialog);
                        menu.setItemStyle(menu.historyItem, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_history_record_night
                                : R.drawable.toolbox_icon_history_record);
                        menu.historyItem.setOnClickListener(item -> menu.onHistoryClick(item));
                        menu.setItemStyle(menu.bookmarksItem, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_book_mark_night : R.drawable.toolbox_icon_book_mark);
                        menu.bookmarksItem.setOnClickListener(item -> menu.onBookmarksClick(item));
                        // Any download in one of these states marks the download entry
                        boolean hasDownloads = DownloadHelper.Holder.INSTANCE.hasTasksWithStatus(100)
                                || DownloadHelper.Holder.INSTANCE.hasTasksWithStatus(200)
                                || DownloadHelper.Holder.INSTANCE.hasTasksWithStatus(300);
                        menu.setItemStyle(menu.downloadItem, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_download_night : R.drawable.toolbox_icon_download);
                        menu.downloadItem.setDrawNotify(hasDownloads);
                        menu.downloadItem.setOnClickListener(item -> menu.onDownloadClick(item));
                        menu.setItemColors(menu.settingsItem, -1, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_setting_night : R.drawable.toolbox_icon_setting);
                        menu.settingsItem.setOnClickListener(item -> menu.onSettingsClick(item));
                        menu.feedbackItem.setDrawNotify(!ScreenshotSettings.isPaused);
                        menu.setItemColors(menu.feedbackItem, -1, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_feed_back_night : R.drawable.toolbox_icon_feed_back);
                        menu.feedbackItem.setOnClickListener(new FeedbackListener(menu));
                        menu.nightModeItem.setText(ScreenshotSettings.isCaptureEnabled ? R.string.day_mode : R.string.night_mode);
                        menu.setItemStyle(menu.nightModeItem, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.icon_day_mode_sun : R.drawable.icon_night_mode_moon);
                        menu.nightModeItem.setOnClickListener(new NightModeListener(menu));
                        menu.setItemColors(menu.collapseItem, -1, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_collapse_night : R.drawable.toolbox_icon_collapse);
                        menu.collapseItem.setOnClickListener(item -> menu.onCollapseClick(item));
                        // Bookmarking is enabled only for a real page, meaning neither the home
                        // page nor a blank page.
                        boolean onHomePage = menu.browser.isHomePage();
                        int addBookmarkText = R.string.add_bookmark;
                        // This default is the night-mode "already added" icon. In the enabled
                        // branch it stays only for a bookmarked page in night mode. The disabled
                        // branch also uses it in night mode.
                        int bookmarkIcon = R.drawable.toolbox_icon_addedto_bookmark_night;
                        if (!onHomePage && !menu.browser.isBlankPage()) {
                            menu.addBookmarkItem.setEnabled(true);
                            boolean bookmarked = BookmarkRepository.InstanceHolder.instance.existsUrl(menu.browser.getUrl());
                            TextView addBookmarkView = menu.addBookmarkItem;
                            if (ScreenshotSettings.isCaptureEnabled) {
                                if (!bookmarked) {
                                    bookmarkIcon = R.drawable.toolbox_icon_addto_bookmark_night;
                                }
                            } else if (bookmarked) {
                                bookmarkIcon = R.drawable.toolbox_icon_addedto_bookmark;
                            } else {
                                bookmarkIcon = R.drawable.toolbox_icon_addto_bookmark;
                            }
                            menu.setItemColors(addBookmarkView, -1, R.color.button_text_color, bookmarkIcon);
                            menu.addBookmarkItem.setText(bookmarked ? R.string.add_bookmark_already : addBookmarkText);
                            menu.addBookmarkItem.setOnClickListener(item -> menu.onAddBookmarkClick(item));
                        } else {
                            menu.setItemColors(menu.addBookmarkItem,
                                    ScreenshotSettings.isCaptureEnabled ? R.color.button_disabled_dark_color : R.color.button_disabled_color,
                                    !ScreenshotSettings.isCaptureEnabled ? R.color.button_disabled_color : R.color.button_disabled_dark_color,
                                    !ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_addedto_bookmark : bookmarkIcon);
                            menu.addBookmarkItem.setText(R.string.add_bookmark);
                            menu.addBookmarkItem.setEnabled(false);
                        }
                        // There are four icons, one per combination of incognito and night mode.
                        int incognitoIcon = ScreenshotSettings.isLoading
                                ? ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_incognito_mode_night_on
                                : R.drawable.toolbox_icon_incognito_mode_on
                                : ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_incognito_mode_night
                                : R.drawable.toolbox_icon_incognito_mode;
                        menu.setItemStyle(menu.incognitoItem, R.color.button_text_color, incognitoIcon);
                        menu.incognitoItem.setOnClickListener(item -> menu.onIncognitoClick(item));
                        menu.setItemColors(menu.toolsItem, -1, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_tools_night : R.drawable.toolbox_icon_tools);
                        menu.toolsItem.setOnClickListener(new ToolsListener(menu));
                        menu.setItemColors(menu.exitItem, -1, R.color.button_text_color,
                                ScreenshotSettings.isCaptureEnabled ? R.drawable.toolbox_icon_drop_out_night : R.drawable.toolbox_icon_drop_out);
                        menu.exitItem.setOnClickListener(item -> menu.onExitClick(item));
                        menu.dialog.setOnDismissListener(dialog -> menu.onDialogDismiss(dialog));
                    }
                    Tracker.track(Tracker.MENU, ScreenshotSettings.isLoading);
                }
                break;
            case R.id.ib_bottom_ctrl_switchtab:
                if (observer != null) {
                    ActivityBottomBarObserver barObserver = (ActivityBottomBarObserver) observer;
                    // Toggles the switcher. Opening runs prepare before show and drops search-bar
                    // focus if a search bar exists. In both directions, popups are dismissed
                    // afterwards.
                    if (MainActivity.getTabSwitcher(barObserver.activity).getVisibility() != VISIBLE) {
                        MainActivity.getTabSwitcher(barObserver.activity).prepare();
                        MainActivity.getTabSwitcher(barObserver.activity).show(barObserver.activity);
                        if (MainActivity.getSearchBar(barObserver.activity) != null) {
                            MainActivity.getSearchBar(barObserver.activity).setFocus(false);
                        }
                    } else {
                        MainActivity.getTabSwitcher(barObserver.activity).hide();
                    }
                    barObserver.activity.dismissPopups();
                    Tracker.track(Tracker.SWITCH_TAB, ScreenshotSettings.isLoading);
                }
                break;
            case R.id.ib_bottom_ctrl_cancel:
                // Does nothing unless setCancelMode(true) was called last. The progress bar is
                // finished, and the state changed, only if it is still running after loading
                // stops.
                if (cancelMode) {
                    ActivityBottomBarObserver barObserver = (ActivityBottomBarObserver) observer;
                    barObserver.activity.getTabController().getCurrentTab().stopLoading();
                    if (barObserver.activity.getTabController().progressBar.isRunning()) {
                        barObserver.activity.getTabController().progressBar.finish();
                        barObserver.activity.changeState(7);
                    }
                    Tracker.track(Tracker.CANCEL, ScreenshotSettings.isLoading);
                }
                break;
        }
    }

    /**
     * The observer must be a non-null ActivityBottomBarObserver. The cast, or the getTabCount
     * call, throws otherwise. The tab count is refreshed as soon as the observer is attached.
     */
    public void setObserver(Observer observer) {
        this.observer = observer;
        setTabCount(((ActivityBottomBarObserver) this.observer).getTabCount());
    }

    /**
     * Tints depend on ScreenshotSettings.isCaptureEnabled, so every button is re-tinted here. Back and forward
     * use their stored enabled state. The background attribute is applied only when backgroundAttr
     * is not -1.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            ThemeUtils.applyTheme(this, theme, backgroundAttr);
        }

        if (ScreenshotSettings.isCaptureEnabled) {
            homeButton.setTint(tintDark);
            menuButton.setTint(tintDark);
            cancelButton.setTint(tintDark);
        } else {
            cancelButton.setTint(tintLight);
            homeButton.setTint(tintLight);
            menuButton.setTint(tintLight);
        }
        setTabCount(((ActivityBottomBarObserver)observer).getTabCount());
        backButton.setTint(getTint(backEnabled));
        forwardButton.setTint(getTint(forwardEnabled));
    }

    /**
     * Does nothing until both an observer and the switch-tab button exist. setObserver may run
     * before inflation, and onFinishInflate may run before an observer is attached.
     */
    public void setTabCount(int tabCount) {
        if (null == observer) {
            return;
        }
        if (null == switchTabButton) {
            return;
        }
        // The drawable is obtained per incognito flag. Its text size is reset and it is
        // invalidated only when the count or the night flag differs from what it last drew. It is
        // set on the button every time.
        TabCountDrawable drawable = TabCountDrawable.
                obtain(getResources(), ScreenshotSettings.isLoading);
        boolean isNightMode = ScreenshotSettings.isCaptureEnabled;
        if (tabCount != drawable.count || isNightMode != drawable.night) {
            drawable.count = tabCount;
            drawable.night = isNightMode;
            // Two or more digits use largeSize. For example, 9 tabs use smallSize and 10 tabs use
            // largeSize.
            float size = (drawable.count > 9) ? drawable.largeSize : drawable.smallSize;
            drawable.textPaint.setTextSize(size);
            drawable.invalidateSelf();
        }
        switchTabButton.setImageDrawable(drawable);
    }

    /**
     * Picks one of four tints from night mode and the enabled flag. The tints are loaded in
     * onFinishInflate and are null before it runs.
     */
    public final ColorStateList getTint(boolean enabled) {
        if (ScreenshotSettings.isCaptureEnabled) {
            return enabled ? tintDark : disabledTintDark;
        } else {
            return enabled ? tintLight : disabledTintLight;
        }
    }

    public interface Observer {

    }
}
