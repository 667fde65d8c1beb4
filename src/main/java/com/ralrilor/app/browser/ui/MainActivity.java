/*
 * The main browser screen, which connects the bottom bar, input helper, tab switcher and web
 * content container from its layout to the tab controller inherited from TabBrowserActivity, and
 * answers the WebTabPresenter queries about the current tab. Launch intents built by the static
 * start helpers carry an "open_type" extra that onNewIntent dispatches on. Shared state lives
 * partly in static ScreenshotSettings flags (night mode, incognito, auto scroll) and partly in the
 * AppConfig loaded and saved through AppConfigHelper. Delayed work runs as MainHandler messages
 * that onDestroy removes, and EventBus events either rebuild the tab switcher or reapply the
 * theme.
 */
package com.ralrilor.app.browser.ui;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.bottombar.BottomBar;
import com.ralrilor.app.browser.ui.inputhelper.InputHelpView;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;
import com.ralrilor.app.browser.ui.main.nestscroll.WebContentContainer;
import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;
import com.ralrilor.app.browser.ui.main.switchtab.list.ListSwitchTabPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SnapshotCallback;
import unnamed.BrowserTab;
import unnamed.PageSnapshotThread;
import unnamed.WebTabPresenter;
import unnamed.AdBlocker;
import unnamed.DensityUtils;
import unnamed.ColorFilterToggle;
import unnamed.BrowserCallbacks;
import unnamed.BrowserFrame;
import unnamed.FilterToggleRegistry;
import unnamed.DeviceUtils;
import unnamed.StringHelper;
import unnamed.ScreenshotSettings;
import unnamed.InputSourceHolder;
import unnamed.MoreMenu;
import unnamed.DownloadGuideManager;
import unnamed.OfflinePageSaver;
import unnamed.FileInfo;
import unnamed.DownloadEvent;
import unnamed.BrowserPage;
import unnamed.TabBrowserActivity;
import unnamed.AnalyticsLogger;
import unnamed.DefaultBrowserHelper;
import unnamed.AdblockHelper;
import unnamed.TabListener;
import unnamed.AppConfigHelper;
import unnamed.KeyboardUtils;
import unnamed.BookmarkRepository;
import unnamed.BaseSwitchTabPage;
import unnamed.LockOverlayInjector;
import unnamed.TabController;
import unnamed.SwitchTabModeEvent;
import unnamed.MainHandler;
import unnamed.BackgroundExecutor;
import unnamed.ThemeChangedEvent;
import unnamed.MainBottomBarCallback;
import unnamed.PageLoadAdListener;
import unnamed.ThemeUtils;
import unnamed.ShowContentTask;

public class MainActivity extends TabBrowserActivity
        implements WebTabPresenter {

    /**
     * Parent that updateSwitchTabPage empties and refills whenever the switcher mode changes, so
     * it must be found in onCreate before that call.
     */
    public FrameLayout switchTabContainer;
    public WebContentContainer contentContainer;

    /**
     * Holds a ListSwitchTabPage or a CardSwitchTabPage, chosen by config.switchTabUseListMode;
     * handleBack, onPause and switchToTab use it without a null check, so they depend on onCreate
     * having built it.
     */
    public BaseSwitchTabPage switchTabPage;

    public BottomBar bottomBar;
    public InputHelpView inputHelpView;
    /**
     * Hidden while the soft keyboard shows; its earlier visibility is kept in savedSnsVisibility
     * so it can be restored.
     */
    public TextView snsDownloadButton;
    public FrameLayout bottomContainer;

    public LinearLayout verticalLayout;

    /**
     * Added to the controller's pageListeners in onCreate and removed in onDestroy; the removal
     * matches only because this same instance is kept in the field.
     */
    public TabController.PageListener tabListener = new PageLoadAdListener(this);
    public BottomBar.Observer bottomBarListener = new MainBottomBarCallback(this);

    public Map<String, Boolean> flagMap = new HashMap<>();

    public ArrayList<KeyboardUtils.OnKeyboardChangeListener> listeners = new ArrayList<>();

    /**
     * Set from the Configuration orientation in onCreate and from the requested orientation in
     * setRequestedOrientation; in both constant sets the value 1 means portrait, which is what
     * ScreenshotTask checks.
     */
    public int orientation;

    /**
     * Receives the delayed messages posted in onCreate and scheduleUnlock; onDestroy removes them
     * and sets the field to null, and onSaveInstanceState checks it for null.
     */
    public Handler handler = new MainHandler(this);
    /**
     * Starts as GONE, so if the keyboard hides without having been shown first, the download
     * button ends up hidden.
     */
    public int savedSnsVisibility = View.GONE;
    /**
     * Built in onCreate with this activity as both arguments; its dialogs are dismissed on pause
     * and on configuration change, and onDestroy clears its activity reference.
     */
    public MoreMenu pageRouter;

    /**
     * 0 while a web page shows, 1 after the home button showed the home page, 7 after loading was
     * stopped from the bottom bar.
     */
    public int pageState;

    public static int getPageState(MainActivity activity) {
        return activity.pageState;
    }

    public void setPageState(int state) {
        pageState = state;
    }

    /** The title bar above the page. */
    public static BrowserFrame getTopBar(MainActivity activity) {
        // instanceof is false for null callbacks, so the result is null both when no page is
        // attached and when the callbacks are not a BrowserPage.
        BrowserCallbacks callbacks = activity.getTabController().callbacks;
        return callbacks instanceof BrowserPage ? ((BrowserPage) callbacks).getToolbar() : null;
    }

    @Override
    public boolean isHomePageShowing() {
        // Returns false while no callbacks are attached to the controller.
        BrowserCallbacks callbacks = getTabController().callbacks;
        return callbacks != null && callbacks.isHomePageVisible();
    }

    /** A full-screen video covering the page. */
    public boolean isOverlayShowing() {
        BrowserCallbacks callbacks = getTabController().callbacks;
        return callbacks != null && callbacks.hasCustomView();
    }

    public void hideOverlay() {
        getTabController().hideCustomView();
    }

    /** Back and forward buttons follow the current tab. */
    public void updateNavigationState() {
        updateBackButton();
        updateBottomBarMode();
    }

    /** Closes every tab, empties the web cache and opens a new home tab. */
    public void clearAllData() {
        // With no current WebView the cache step is skipped, but every tab is still closed and a
        // fresh one opened.
        WebView webView = getTabController().getCurrentWebView();
        if (webView != null) {
            webView.clearCache(true);
        }
        closeAllTabs();
        openNewTab();
    }

    public void updateSystemBars() {
        applyNavigationBarColor();
    }

    public void setNavigationBarColor(int color) {
        getWindow().setNavigationBarColor(color);
    }

    /** Night colours in night mode, day colours otherwise. */
    public int getNavigationBarColorRes(boolean switchTabShowing, boolean fullScreen) {
        // Only ScreenshotSettings.isNightMode picks the colour; the switcher and full-screen flags
        // that applyNavigationBarColor passes in do not change the result, and the same holds for
        // getStatusBarColorRes.
        return ScreenshotSettings.isNightMode ? R.color.bg_main_dark : R.color.bg_main_light;
    }

    public int getStatusBarColorRes(boolean switchTabShowing, boolean fullScreen) {
        return ScreenshotSettings.isNightMode ? R.color.bg_main_dark : R.color.bg_main_light;
    }

    /**
     * The static helpers from here on take the activity explicitly and pass straight through to
     * its fields or instance methods.
     */
    public static BaseSwitchTabPage switchTabPageOf(MainActivity activity) {
        return activity.switchTabPage;
    }

    public static int orientationOf(MainActivity activity) {
        return activity.orientation;
    }

    public static void revealContent(MainActivity activity) {
        activity.showContentView();
    }

    public static Handler handlerOf(MainActivity activity) {
        return activity.handler;
    }

    public static void dismissSnackbars(MainActivity activity) {
        activity.hideDownloadIndicator();
    }

    public static BottomBar bottomBarOf(MainActivity activity) {
        return activity.bottomBar;
    }

    public static MoreMenu moreMenuOf(MainActivity activity) {
        return activity.pageRouter;
    }

    public static Map flagMapOf(MainActivity activity) {
        return activity.flagMap;
    }

    @Override
    public void onTabsChanged() {
        // Keeps the tab counter on the bottom bar equal to the controller's tab count after every
        // change.
        bottomBar.setTabCount(getTabCount());
    }

    public boolean isPaused;

    /**
     * Posted in onCreate; removed when state is saved and in onDestroy, and that removal in
     * onSaveInstanceState changes the saved dialog timing.
     */
    private static final int MSG_SET_DEFAULT_BROWSER_DIALOG = 114;

    public final void hideDownloadIndicator() {
        // Subscribers are told first, with the open-card-preview value; after that, every snackbar
        // of the current BrowserPage that is still shown or queued is dismissed.
        EventBus.getDefault()
                .post(new DownloadEvent("value_download_indicate_open_card_preview"));
        if (getTabController().callbacks instanceof BrowserPage) {
            List<WeakReference<Snackbar>> snackbars = ((BrowserPage) getTabController().callbacks).getSnackbars();
            Snackbar snackbar;
            // References whose snackbar has already been collected return null and are skipped.
            for (WeakReference<Snackbar> snackBar : snackbars) {
                snackbar = snackBar.get();
                if (snackbar != null && snackbar.isShownOrQueued()) {
                    snackbar.dismiss();
                }
            }
            // The list from getSnackbars is emptied after the loop so that references already
            // handled are not visited again on the next call.
            snackbars.clear();
        }
    }


    /**
     * Recolours the system bars first, then reapplies the theme to the decor view, then sets every
     * registered toggle's colour filter to follow night mode; a null registry list is skipped.
     */
    public void applyTheme2() {
        updateSystemBars();
        ThemeUtils.applyTheme(getWindow().getDecorView(), getTheme());
        List<ColorFilterToggle> toggles = FilterToggleRegistry.Holder.instance.toggles;
        if (toggles != null) {
            for (ColorFilterToggle toggle : toggles) {
                toggle.setColorFilterEnabled(ScreenshotSettings.isNightMode);
            }
        }
    }


    public final NavigationBarPhone getNavigationBarPhone() {
        // Returns null when the controller is null or its callbacks are not a TabListener; the
        // input helper and updateInputHelpVisibility both depend on this null.
        if (getTabController() instanceof TabController
                && getTabController().callbacks instanceof TabListener) {
            return ((TabListener) getTabController().callbacks).getNavigationBarPhone();
        }

        return null;
    }

    @Override
    public void hideTabSwitcher() {
        // hide is called only while the switcher is visible, so a hidden switcher is left alone.
        if (switchTabPage != null && switchTabPage.getVisibility() == View.VISIBLE) {
            switchTabPage.hide();
        }
    }

    /**
     * Only the card switcher counts here, so in list mode this is always false, which keeps the
     * bar colours unchanged in that mode.
     */
    public boolean isSwitchTabShowing() {
        return switchTabPage != null
                && switchTabPage instanceof CardSwitchTabPage
                && switchTabPage.getVisibility() == View.VISIBLE;
    }

    /**
     * Back first closes a visible switcher, then steps back through history; false means neither
     * applied, so the caller's own back handling runs.
     */
    public boolean handleBack() {
        if (switchTabPage.getVisibility() == View.VISIBLE) {
            switchTabPage.hide();
            updateBackButton();
            return true;
        } else if (hasHistory()) {
            goBack();
            updateBackButton();
            updateBottomBarMode();
            return true;
        }
        return false;
    }

    /**
     * Called from onCreate, from onWindowFocusChanged and, after a delay, through ShowContentTask
     * via revealContent; it also drops the window background once the layout is visible.
     */
    public final void showContentView() {
        if (verticalLayout.getVisibility() != View.VISIBLE) {
            verticalLayout.setVisibility(View.VISIBLE);
        }
        getWindow().setBackgroundDrawable(null);
    }

    public void updateBackButton() {
        if (bottomBar == null) {
            return;
        }

        // While the switcher is visible, back stays enabled whatever the history, because
        // handleBack then closes the switcher.
        if (switchTabPage == null || switchTabPage.getVisibility() != View.VISIBLE) {
            bottomBar.setBackEnabled(hasHistory());
        } else {
            bottomBar.setBackEnabled(true);
        }
    }

    public void updateBottomBarMode() {
        if (bottomBar == null) {
            return;
        }
        bottomBar.setForwardEnabled(canGoBack());
    }

    public void takeScreenshot() {
        // The drawing cache is captured on the calling thread inside the ScreenshotTask
        // constructor; only the bitmap copy runs on the background executor.
        ViewGroup contentView = getTabController().callbacks.getContentView();
        BackgroundExecutor.execute(new ScreenshotTask(contentView));
    }

    public final void updateSwitchTabPage() {
        // The switcher is rebuilt only when its type differs from the configured mode. For
        // example, with list mode on and a CardSwitchTabPage present, the card page is released,
        // the container emptied, and a list page inflated with a bottom margin.
        AppConfig config = AppConfigHelper.loadConfig();
        boolean useListMode = config.switchTabUseListMode;

        if (useListMode && switchTabPage != null && switchTabPage instanceof ListSwitchTabPage) {
            return;
        } else {

            if (!useListMode && switchTabPage != null && switchTabPage instanceof CardSwitchTabPage) {
                return;
            }

            if (switchTabPage != null) {
                switchTabPage.release();
            }

            switchTabContainer.removeAllViews();
            switchTabPage = (BaseSwitchTabPage) LayoutInflater.from(this)
                    .inflate(useListMode ?
                                    R.layout.layout_switch_tab_list :
                                    R.layout.layout_switch_page_card,
                            switchTabContainer, false);

            ViewGroup.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            // The 50 dp bottom margin, converted to pixels, is applied only to the list switcher.
            if (useListMode) {
                ((FrameLayout.LayoutParams) params).bottomMargin = DensityUtils.dp2px(this, 50F);
            }
            // The observer refreshes back and forward state and, unless the activity is paused,
            // posts the exit-card-preview value that matches the open value used in
            // hideDownloadIndicator.
            switchTabPage.attach(this);
            switchTabPage.setObserver(() -> {
                updateBackButton();
                updateBottomBarMode();
                if (!isPaused) {
                    EventBus.getDefault()
                            .post(new DownloadEvent("value_download_indicate_exit_card_preview"));
                }
            });
            switchTabContainer.addView(switchTabPage, params);
        }
    }

    @Override
    public String getCurrentUrl() {
        return getTabController().getCurrentTab().getUrl();
    }


    @Override
    public void reloadPage() {
        TabController tabController = getTabController();
        WebView webView = tabController.getCurrentWebView();
        // The reload loads the current WebView's original URL after navigationHelper has prepared
        // it; the WebView is not null-checked here.
        tabController.navigationHelper.prepareReload(webView);
        webView.loadUrl(webView.getOriginalUrl());
    }

    @Override
    public boolean isWebPageReady() {
        return getTabController().isShowingWebPage();
    }

    @Override
    public void collapseNavigation() {
        // Does nothing unless the callbacks are a BrowserPage whose navigation bar is a
        // NavigationBarPhone.
        BrowserCallbacks browserCallbacks = getTabController().callbacks;
        if (browserCallbacks instanceof BrowserPage) {
            InputSourceHolder searchBar = ((BrowserPage) browserCallbacks).getNavBar();
            if (searchBar instanceof NavigationBarPhone) {
                ((NavigationBarPhone) searchBar).collapse();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Auto scroll is on only for portrait with ScreenshotSettings.isSaved set; landscape, or
        // any orientation without the saved flag, turns it off.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && ScreenshotSettings.isSaved) {
            ScreenshotSettings.isAutoScroll = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && ScreenshotSettings.isSaved) {
            ScreenshotSettings.isAutoScroll = false;
        } else {
            ScreenshotSettings.isAutoScroll = false;
        }

        // Open menu dialogs are closed on rotation and the bar colours are recomputed for the new
        // configuration.
        if (pageRouter != null) {
            pageRouter.dismissDialogs();
        }

        updateSystemBars();
    }

    /**
     * Lets applyContentState set the collapsed state only once, until setStatusBarUpdated clears
     * the flag again.
     */
    public boolean statusBarUpdated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On the first launch (or the first one since launch times were tracked separately)
        // the incognito state is taken from the "open incognito on first launch" setting.
        AppConfig config = AppConfigHelper.loadConfig();
        // Three cases: with firstLaunchTime 0, both clear settings and incognito are set and both
        // timestamps recorded; with firstLaunchTime set but firstLaunchTimeIn240 0, only incognito
        // and that timestamp are set; with both set, incognitoLaunch becomes false. A null config
        // takes the first branch and then saves nothing.
        if ((config != null ? config.firstLaunchTime : 0L) == 0L) {
            config = AppConfigHelper.loadConfig();
            if (config != null) {
                config.clearHistoryInSetting = true;
                config.clearCacheInSetting = true;
                ScreenshotSettings.isIncognito = ScreenshotSettings.forceIncognito
                        || config.openIncognitoFirstLaunch;
                ScreenshotSettings.incognitoLaunch = ScreenshotSettings.isIncognito;
                config.isIncognito = ScreenshotSettings.isIncognito;
                config.firstLaunchTime = System.currentTimeMillis();
                config.firstLaunchTimeIn240 = System.currentTimeMillis();
                AppConfigHelper.saveConfig(config);
            }
        } else {
            config = AppConfigHelper.loadConfig();
            if (config == null || config.firstLaunchTimeIn240 == 0) {
                config = AppConfigHelper.loadConfig();
                if (config != null) {
                    ScreenshotSettings.isIncognito = ScreenshotSettings.forceIncognito
                            || config.openIncognitoFirstLaunch;
                    ScreenshotSettings.incognitoLaunch = ScreenshotSettings.isIncognito;
                    config.isIncognito = ScreenshotSettings.isIncognito;
                    config.firstLaunchTimeIn240 = System.currentTimeMillis();
                    AppConfigHelper.saveConfig(config);
                }
            } else {
                // On later launches incognitoLaunch is cleared and isIncognito keeps whatever
                // value it already had.
                ScreenshotSettings.incognitoLaunch = false;
            }
        }

        // The incognito flags are settled before this call; the views below are looked up only
        // after it.
        super.onCreate(savedInstanceState);

        // Balanced by unregister in onDestroy; receiveNotifyEvent is the subscriber method.
        EventBus.getDefault().register(this);

        bottomBar = (BottomBar) findViewById(R.id.bottom_bar_ctrl);
        inputHelpView = (InputHelpView) findViewById(R.id.input_help_view);

        bottomContainer = (FrameLayout) findViewById(R.id.fl_bottom_container);

        verticalLayout = (LinearLayout) findViewById(R.id.vertical_layout);
        switchTabContainer = (FrameLayout) findViewById(R.id.fl_switch_tab);

        contentContainer = (WebContentContainer) findViewById(R.id.web_content_container);

        snsDownloadButton = (TextView) findViewById(R.id.tv_sns_download_btn);

        // Needs switchTabContainer, which is found above; the switcher is built before the content
        // is shown.
        updateSwitchTabPage();

        showContentView();

        inputHelpView.setObserver(this::getNavigationBarPhone);

        bottomBar.setObserver(bottomBarListener);
        TabController tabController = getTabController();
        // The contains check keeps the same listener from being added twice to the controller.
        if (!tabController.pageListeners.contains(tabListener)) {
            tabController.pageListeners.add(tabListener);
        }
        pageRouter = new MoreMenu(this, this);
        // The value is the keyboard height, and 0 means hidden. Listeners are told in list order,
        // then the input helper and page adjust; the first non-zero height is stored per
        // orientation.
        KeyboardUtils.registerSoftInputChangedListener(this, value -> {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onKeyboardChanged(value);
            }
            updateInputHelpVisibility(value != 0);
            if (getTabController().callbacks instanceof BrowserPage) {
                ((BrowserPage) (getTabController().callbacks)).setKeyboardHeight(value);
            }

            if (value > 0) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (AppConfigHelper.getKeyboardHeightPortrait() == 0) {
                        AppConfigHelper.setKeyboardHeightPortrait(value);
                    }
                } else if (getRequestedOrientation()
                        == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (AppConfigHelper.getKeyboardHeightLand() == 0) {
                        AppConfigHelper.setKeyboardHeightLand(value);
                    }
                } else {
                    // With no fixed requested orientation, the screen dimensions decide; for
                    // example, a 1080 by 2340 screen takes the portrait slot if that slot is still
                    // 0.
                    if (DeviceUtils.getScreenHeight() > DeviceUtils.getScreenWidth()) {
                        if (AppConfigHelper.getKeyboardHeightPortrait() == 0) {
                            AppConfigHelper.setKeyboardHeightPortrait(value);
                        }
                    } else {
                        if (AppConfigHelper.getKeyboardHeightLand() == 0) {
                            AppConfigHelper.setKeyboardHeightLand(value);
                        }
                    }
                }
            }
        });

        AdblockHelper.initConfig();
        // Logs 1 when the ad blocker is enabled and 0 otherwise, after the adblock config is
        // initialised.
        AnalyticsLogger.logAdblockState(AdBlocker.isEnabled() ? 1 : 0);
        orientation = getResources().getConfiguration().orientation;

        // The splash message is handled by MainHandler 3000 ms after creation.
        handler.sendEmptyMessageDelayed(MSG_SPLASH_NORMAL_SHOW, 3000);

        AppConfig appConfig = AppConfigHelper.loadConfig();
        // A showSetDefaultDialog value of 1 skips this whole block. If the app is already the
        // default browser, success is logged once with "at_once" for -1 and "after_20_min"
        // otherwise; if not, the dialog message is posted after 200 ms for -1 or after 1,200,000
        // ms (20 minutes) otherwise.
        if (appConfig.showSetDefaultDialog != 1) {
            if (DefaultBrowserHelper.isDefaultBrowser(this)) {
                if (!appConfig.hasSendSetDefaultBrowser) {
                    appConfig.hasSendSetDefaultBrowser = true;
                    AnalyticsLogger.logEventWithAction(
                            "set_default_browser_success",
                            appConfig.showSetDefaultDialog == -1 ?
                                    "at_once" : "after_20_min");
                    AppConfigHelper.saveConfig(appConfig);
                }
            } else {
                handler.sendEmptyMessageDelayed(MSG_SET_DEFAULT_BROWSER_DIALOG,
                        appConfig.showSetDefaultDialog == -1 ?
                                200 :
                                20 * 60 * 1000);
            }
        }
        // Creates the bookmark root folder when the repository reports it does not exist yet.
        if (!BookmarkRepository.InstanceHolder.instance.ensureRootFolder(this)) {
            BookmarkRepository.createRootFolder(this);
        }
    }

    private static final int MSG_UNLOCK_SCREEN = 111;
    private static final int MSG_LOCK_SCREEN = 112;
    private static final int MSG_SPLASH_NORMAL_SHOW = 113;

    @Override
    public void onDestroy() {
        TabController tabController = getTabController();
        // Tears down in roughly reverse order of onCreate: page listener, menu reference, pending
        // messages, the EventBus registration, and finally the offline saver's WebView.
        tabController.pageListeners.remove(tabListener);

        pageRouter.activity = null;

        if (handler != null) {
            handler.removeMessages(MSG_SET_DEFAULT_BROWSER_DIALOG);
            handler.removeMessages(MSG_UNLOCK_SCREEN);
            handler.removeMessages(MSG_LOCK_SCREEN);
            handler.removeMessages(MSG_SPLASH_NORMAL_SHOW);
            handler = null;
        }

        EventBus.getDefault().unregister(this);

        OfflinePageSaver saver = OfflinePageSaver.Holder.instance;
        // The saver is a shared instance, so its WebView is destroyed and dropped here to keep it
        // from outliving this activity.
        if (saver.webView != null) {
            saver.webView.destroy();
            saver.webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A missing extra counts as 1. openUrl sends 1, startSearch sends 2 and startOfflinePage
        // sends 3, and any value other than 2 or 3 is handed to the delegate.
        int type = intent.getIntExtra("open_type", 1);
        switch (type) {
            default: {
                intent.getData();
                delegate.onNewIntent(intent);
                break;
            }
            case 2: {
                String text = intent.getStringExtra("the_text_need_search");
                // A new tab is opened first so the search runs in it rather than in the tab that
                // was open before.
                openNewTab();
                if (switchTabPage != null && switchTabPage instanceof CardSwitchTabPage) {
                    switchTabPage.hide();
                }
                getTabController().callbacks.search(text);
                break;
            }
            case 3: {
                String url = intent.getStringExtra("offline_page_url");
                String originalUrl = intent.getStringExtra("offline_page_url_original");
                loadUrl(url, true);

                if (switchTabPage != null && switchTabPage instanceof CardSwitchTabPage) {
                    switchTabPage.hide();
                }

                // The original URL is stored after loadUrl, on whichever tab is current at that
                // point.
                getTabController().getCurrentTab().originalUrl = originalUrl;
                break;
            }
        }

        // The lock overlay appears only for an incognito session with the lock setting on, and
        // only for a MAIN intent from the launcher category.
        if (ScreenshotSettings.isIncognito && AppConfigHelper.isOpenIncognitoLock()) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                if (intent.getCategories() != null && intent.getCategories()
                        .contains(Intent.CATEGORY_LAUNCHER)) {
                    LockOverlayInjector.SingletonHolder.instance.showOverlay(this);
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (pageRouter != null) {
            pageRouter.dismissDialogs();
        }

        // The switcher is hidden by setting its visibility directly rather than through hide().
        if (switchTabPage.getVisibility() == View.VISIBLE) {
            switchTabPage.setVisibility(View.GONE);
        }

        super.onPause();
        // Set after super.onPause; the switcher observer checks this flag before posting its exit
        // event.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // If the default-browser dialog message is still pending, it is cancelled, and a saved
        // value of 0 becomes -1. The next onCreate then posts the dialog after 200 ms instead of
        // 20 minutes.
        delegate.onSaveInstanceState(outState);
        if (handler != null
                && handler.hasMessages(MSG_SET_DEFAULT_BROWSER_DIALOG)) {
            handler.removeMessages(MSG_SET_DEFAULT_BROWSER_DIALOG);
            AppConfig config = AppConfigHelper.loadConfig();
            if (config.showSetDefaultDialog == 0) {
                config.showSetDefaultDialog = -1;
                AppConfigHelper.saveConfig(config);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Bar colours are applied on every start, and so are recomputed after returning from
        // another screen.
        applyNavigationBarColor();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            long current = System.currentTimeMillis();
            // The content is shown no sooner than 1000 ms after appStartTime. With appStartTime
            // 300 ms ago, the task is posted with a 700 ms delay.
            if (current - ScreenshotSettings.appStartTime > 1000) {
                showContentView();
            } else {
                handler.postDelayed(new ShowContentTask(this),
                        ScreenshotSettings.appStartTime + 1000
                                - current);
            }

        }
    }

    /**
     * Because the parameter is Object, EventBus delivers events of any posted type here on the
     * main thread; only SwitchTabModeEvent and ThemeChangedEvent are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyEvent(Object object) {
        if (object instanceof SwitchTabModeEvent) {
            // The switcher is rebuilt before show, so show applies to the page of the newly
            // configured mode.
            updateSwitchTabPage();
            if (((SwitchTabModeEvent) object).showPage) {
                switchTabPage.show();
            }
        } else if (object instanceof ThemeChangedEvent) {
            applyTheme2();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // Overwrites the orientation recorded in onCreate with the requested-orientation constant.
        orientation = requestedOrientation;
    }

    @Override
    public void applyNavigationBarColor() {
        boolean fullScreen = false;
        // fullScreen stays false if isWebPageReady throws a ClassCastException.
        try {
            fullScreen = isWebPageReady();
        } catch (ClassCastException e) {
        }
        boolean tabVisibility = isSwitchTabShowing();

        int navigationColor = getNavigationBarColorRes(tabVisibility, fullScreen);
        int statusColor = getStatusBarColorRes(tabVisibility, fullScreen);

        setNavigationBarColor(getResources().getColor(navigationColor));
        // The status bar receives the colour resource together with the switcher flag.
        ThemeUtils.setStatusBarColor(getWindow(), statusColor, tabVisibility);
    }

    public static boolean setStatusBarUpdated(MainActivity activity, boolean statusBarUpdated) {
        activity.statusBarUpdated = statusBarUpdated;
        return statusBarUpdated;
    }

    public static boolean matchesWhitelist(MainActivity activity, String host) {
        return activity.isWhitelisted(host);
    }

    public final boolean isWhitelisted(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (int i = 0; i < ScreenshotSettings.undeletableSuggestionUrls.size(); i++) {
            if (TextUtils.equals(host, ScreenshotSettings.undeletableSuggestionUrls.get(i))) {
                return true;
            }
        }
        return false;
    }


    // Copies the page's drawing cache in the background and passes it to PageSnapshotThread.
    public class ScreenshotTask extends BackgroundExecutor.BackgroundTask {
        public final MainActivity outer = MainActivity.this;
        public ViewGroup container;
        public Bitmap bitmap;

        /**
         * Enabling and building the drawing cache happens when the task is created, on the thread
         * that creates it, before any background work starts.
         */
        public ScreenshotTask(ViewGroup container) {
            this.container = container;
            container.setDrawingCacheEnabled(true);
            container.buildDrawingCache();
            this.bitmap = container.getDrawingCache();
        }

        @Override
        public Object doInBackground() {
            // A mutable ARGB_8888 copy is made because the cached bitmap belongs to the view, and
            // disabling the cache afterwards discards it.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        @Override
        public void onPostExecute(Object o) {
            Bitmap snapshot
                    = (Bitmap) o;
            // The cache is turned off only after the copy exists, which releases the view's cached
            // bitmap.
            container.setDrawingCacheEnabled(false);
            // Portrait is taken to be orientation 1; the snapshot thread also receives the tab
            // list, the night and incognito flags and the current tab.
            new PageSnapshotThread(getTabController().tabManager.tabs, snapshot,
                    ScreenshotSettings.isNightMode,
                    ScreenshotSettings.isIncognito,
                    orientationOf(MainActivity.this) == 1,
                    getTabController().getCurrentTab().isFullPage(),
                    getTabController().getCurrentTab(),
                    new SnapshotCallback(this)).start();
        }
    }

    /**
     * The content is marked collapsed unless the TabListener's navigation bar is expanded or
     * searching; callbacks of any other type always collapse it, and the work runs once per
     * statusBarUpdated reset.
     */
    public static void applyContentState(MainActivity activity) {
        if (!activity.statusBarUpdated) {
            boolean status = true;
            BrowserCallbacks callbacks
                    = activity.getTabController().callbacks;
            if (callbacks instanceof TabListener) {
                NavigationBarPhone navigationBarPhone
                        = ((TabListener) callbacks)
                        .getNavigationBarPhone();
                status = !(navigationBarPhone.isExpanded() || navigationBarPhone.isSearching());
            }
            activity.contentContainer.setCollapsed(status);
            activity.statusBarUpdated = true;
        }
    }

    /**
     * Does nothing unless the input helper, bottom bar and navigation bar all exist. While the
     * keyboard is up, the download button is hidden, and the helper row is shown only during URL
     * editing. When the keyboard closes, the button is restored, the helper is hidden, and the
     * bottom area returns unless URL editing continues.
     */
    public void updateInputHelpVisibility(boolean inputShowing) {
        NavigationBarPhone navigationBarPhone = getNavigationBarPhone();

        if (inputHelpView != null && bottomBar != null && navigationBarPhone != null) {
            if (inputShowing) {
                savedSnsVisibility = snsDownloadButton.getVisibility();
                if (snsDownloadButton.getVisibility() == View.VISIBLE) {
                    snsDownloadButton.setVisibility(View.GONE);
                }
                if (navigationBarPhone.isEditingUrl()) {
                    if (bottomContainer.getVisibility() != View.VISIBLE) {
                        bottomContainer.setVisibility(View.VISIBLE);
                    }
                    if (inputHelpView.getVisibility() != View.VISIBLE) {
                        inputHelpView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bottomContainer.getVisibility() != View.GONE) {
                        bottomContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                if (snsDownloadButton.getVisibility() != savedSnsVisibility) {
                    snsDownloadButton.setVisibility(savedSnsVisibility);
                }
                if (inputHelpView.getVisibility() != View.GONE) {
                    inputHelpView.setVisibility(View.GONE);
                }
                if (navigationBarPhone.isEditingUrl()) {
                    if (bottomContainer.getVisibility() != View.GONE) {
                        bottomContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (bottomContainer.getVisibility() != View.VISIBLE) {
                        bottomContainer.setVisibility(View.VISIBLE);
                    }
                    if (bottomBar.getVisibility() != View.VISIBLE) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public String getDisplayTitle() {
        // Falls back from the title to the display URL and then to an empty string, so this never
        // returns null.
        return getTabController().getCurrentTab().getTitle() != null ? getTabController().getCurrentTab().getTitle() :
                getTabController().getCurrentTab().getDisplayUrl() != null ? getTabController().getCurrentTab().getDisplayUrl() : "";
    }

    @Override
    public boolean isBackAvailable() {
        BrowserTab tab = getTabController().getCurrentTab();
        // Back counts as available only while the tab has no loading block.
        return tab.backAvailable && !tab.loadingBlocked;
    }

    @Override
    public boolean canWebViewGoBack() {
        TabController tabController = getTabController();
        WebView webView = tabController.getCurrentWebView();
        return tabController.navigationHelper.canNavigateBack(webView);
    }

    @Override
    public boolean isLoadingBlocked() {
        return getTabController().getCurrentTab().loadingBlocked;
    }

    public static void runDownloadGuideCheck(MainActivity activity, String url) {
        activity.checkDownloadGuide(url);
    }

    public final void checkDownloadGuide(String url) {
        FileInfo info = null;
        if (!DownloadGuideManager.guideSites.isEmpty() && !TextUtils.isEmpty(url)) {
            for (int i = 0; i < DownloadGuideManager.guideSites.size(); i++) {
                FileInfo fileInfo = DownloadGuideManager.guideSites.get(i);
                if (url.startsWith(fileInfo.path)) {
                    StringHelper.concat("can show download guide url = \t", url);
                    info = fileInfo;
                    break;
                }
            }
        }
        if (info != null) {
            getTabController().callbacks.loadWithCallback(url, info);
        } else {
            getTabController().callbacks.clearWebContent();
        }
    }


    /**
     * The extras are read back in onNewIntent case 3. Android requires FLAG_ACTIVITY_NEW_TASK when
     * starting an activity from a context that is not an Activity.
     */
    public static void startOfflinePage(Context context, String url, String originUrl) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("open_type", 3);
        intent.putExtra("offline_page_url", url);
        intent.putExtra("offline_page_url_original", originUrl);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Hides the switcher, pauses the controller when no web page is showing, then records the
     * position on the current tab before refreshing the back and forward state.
     */
    public void switchToTab(int position) {
        if (switchTabPage.getVisibility() == View.VISIBLE) {
            switchTabPage.hide();
        }
        if (!isWebPageReady()) {
            updateTabs();
            getTabController().onPause();
        }
        getTabController().getCurrentTab().position = position;
        updateBackButton();
        updateBottomBarMode();
    }

    public void scheduleUnlock(int delay) {
        // MSG_UNLOCK_SCREEN is removed again in onDestroy; this uses the handler field, which
        // onDestroy sets to null.
        handler.sendEmptyMessageDelayed(MSG_UNLOCK_SCREEN, delay);
    }

    public static void startSearch(Context context, String text) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("open_type", 2);
        intent.putExtra("the_text_need_search", text);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Type 1 sends the VIEW intent to the delegate in onNewIntent.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("open_type", 1);
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Both the main and the secondary WebView of every tab are updated, and null ones are skipped.
     */
    @Override
    public void setBlockNetworkImages(boolean block) {
        final ArrayList<BrowserTab> tabs = getTabController().tabManager.tabs;
        for (BrowserTab tab : tabs) {
            if (tab.webView != null) {
                tab.webView.getSettings().setBlockNetworkImage(block);
            }
            if (tab.secondaryWebView != null) {
                tab.secondaryWebView.getSettings().setBlockNetworkImage(block);
            }
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        final BrowserTab tab
                = getTabController().getCurrentTab();
        return tab.featureEnabled;
    }

    public void setBottomBarVisible(boolean visible) {
        if (bottomBar == null) {
            return;
        }
        // The visibility flag is passed to setCancelMode, and nothing happens when the bottom bar
        // is absent.
        bottomBar.setCancelMode(visible);
    }
}
