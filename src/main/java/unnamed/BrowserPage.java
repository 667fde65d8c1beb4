/*
 * Runs the browser's main screen. At construction it inflates the browser layout into the
 * activity's content frame and wires up the home page, toolbar and drag view. After that, the tab
 * callbacks move each tab's web view and container in and out of the shared mainContent frame, and
 * refresh the toolbar, navigation bar, error console and progress from the current tab's page
 * state. showCustomView and hideCustomView stack a gesture layout, overlays and a drag container
 * on the decor view, and setFullscreenUi switches window and system UI flags to match. Main-thread
 * EventBus subscribers turn download, progress and connectivity events into snackbars, loading
 * overlays and drag-ball updates, and static ScreenshotSettings flags carry mode state between
 * these paths.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.design.widget.SnackbarContentLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.data.table.SiteSuggestion;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.bottombar.BottomBar;
import com.ralrilor.app.browser.ui.download.anim.DragContentView;
import com.ralrilor.app.browser.ui.main.BrowserWebView;
import com.ralrilor.app.browser.ui.main.ErrorConsoleView;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;
import com.ralrilor.app.browser.ui.main.SwipeRefreshLayoutEx;
import com.ralrilor.app.browser.ui.main.incognito.IncognitoGuidView;
import com.ralrilor.app.browser.ui.main.loadingpage.LoadingGameCenterPageView;
import com.ralrilor.app.browser.ui.main.nestscroll.WebContentContainer;
import com.ralrilor.app.browser.ui.main.suggestions.titlerecyclerview.SuggestionLayout;
import com.ralrilor.app.browser.widget.FadingShadowView;
import com.ralrilor.app.browser.widget.theme.ColorTextView;
import com.ralrilor.app.browser.widget.tint.TintedImageButton;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BrowserPage implements
        BrowserCallbacks,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * A no-op hook here. refreshTabUi calls it after the title, favicon and security icon updates
     * and before the toolbar refresh, so a subclass can react to every tab refresh.
     */
    public void onTabRestored(BrowserTab tab) {
    }

    public Activity activity;
    /**
     * Many methods cast this to TabController (action mode, sub windows, custom view hiding, the
     * error console flag), so the host passed in must be a TabController or those calls throw
     * ClassCastException.
     */
    public TabHostCallbacks host;
    public FrameLayout mainContent;
    public TintedImageView homeSearchIcon;
    public SwipeRefreshLayoutEx swipeRefreshLayout;
    public FrameLayout fixedTitleContainer;
    public RelativeLayout homePageLayout;
    public WebContentContainer contentContainer;
    public IncognitoGuidView incognitoGuide;
    public MainPageContainer webContentLayout;
    public InputSourceHolder navigationBar;
    /**
     * The tab whose views currently sit in mainContent. onTabSelected sets it and onTabDetached
     * clears it; getCurrentWebView and isTabReady tolerate null, while reloadPage and the
     * connectivity snackbar expect it to be set.
     */
    public BrowserTab currentTab;
    public BottomBar bottomBar;
    /**
     * Wraps the custom view on the decor view; showCustomView creates it and hideCustomView
     * removes it and sets it back to null.
     */
    public VideoGestureLayout videoView;
    /**
     * Non-null exactly while a custom view is shown. hasCustomView, isCustomViewHidden and
     * handleBackPress read it, and setFullscreenUi uses it to choose which view receives
     * SYSTEM_UI_FLAG_VISIBLE.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The activity's requested orientation, captured by showCustomView before the page's
     * orientation is applied and restored by hideCustomView.
     */
    public int savedOrientation;

    /**
     * Overlay inside mainContent. showContentOverlay returns early while any VideoLoadingView is
     * already there, so at most one is added this way.
     */
    public VideoLoadingView contentOverlay;
    /**
     * Overlay on the decor view. onNotifyMessage creates it only in fullscreen, and
     * removeWindowOverlay also removes the content overlay.
     */
    public VideoLoadingView windowOverlay;
    public View loadingView;

    public BrowserFrame toolbar;
    /**
     * Pointed at the current BrowserWebView by bindTitleBarToWebView, or at null when the title
     * bar is hidden or there is no such web view.
     */
    public ScrollObserver webViewBinder;
    public Drawable secureIcon;
    public Drawable partialSecureIcon;
    /**
     * Registered with the filter toggle registry in initHomePage so theme changes restyle the home
     * search bar; onDestroy unregisters it.
     */
    public ColorFilterToggle themeListener;

    public SuggestionLayout suggestionLayout;
    /**
     * Set to true by onPause and back to false by onResume; isTabReady returns false while it is
     * set.
     */
    public boolean paused;
    /**
     * When true, onTabSelected detaches the toolbar from the web view and hides it, and
     * bindTitleBarToWebView clears the scroll observer's target.
     */
    public boolean titleBarHidden;

    public final SearchBarController searchBarController;
    public final TextView snsDownloadButton;
    /**
     * When true, showHomePageVisible does nothing and handleBackPress returns false at once,
     * leaving the back press unconsumed.
     */
    public boolean homePageBlocked;
    public final DragContentView dragView;
    public final ViewStub incognitoStub;

    /**
     * Container for each tab's ErrorConsoleView. Locals named errorConsole in detachTabViews and
     * showErrorConsole shadow this field, so those methods reach the container as
     * this.errorConsole.
     */
    public LinearLayout errorConsole = null;

    /**
     * The last "stopping" toast. It is kept so that the next onTabStopped or onPause can cancel
     * it.
     */
    public Toast toast;

    /**
     * The host's tabManager, taken in the constructor and resumed in onResume.
     */
    public ResumeHelper resumeHelper;
    public Bitmap defaultPoster;
    /**
     * Weak references, so this list does not keep shown snackbars reachable. Both
     * snackbar-building subscribers create the list lazily before the first add.
     */
    public List<WeakReference<Snackbar>> snackbars;
    /**
     * Maps a page URL to the wall-clock milliseconds at which the offline-page snackbar was last
     * shown for it, for one-second throttling.
     */
    public HashMap<String, Long> lastShownTimes = new HashMap<>();

    /**
     * This class uses only message code 1: scheduleHideDelayed queues it, and cancelScheduledHide
     * and onTabSelected purge pending copies.
     */
    public Handler handler = new PageHandler(this);

    /**
     * The host must be a TabController; its resumeHelper is taken by cast. activity_browser is
     * inflated into the window's content view before any findViewById, and the home page starts
     * INVISIBLE. The incognito guide stub is inflated only when ScreenshotSettings.incognitoLaunch
     * is set (a first launch that opened in incognito), and is anchored to the bottom bar's
     * switch-tab button.
     */
    public BrowserPage(Activity activity, TabHostCallbacks tabHost) {
        this.activity = activity;
        host = tabHost;
        // The cast ties the host to TabController; a host of any other type fails here, before
        // anything is inflated.
        resumeHelper = ((TabController) tabHost).tabManager;
        Resources resources = this.activity.getResources();
        final InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        secureIcon = resources.getDrawable(R.drawable.ic_secure_holo_dark);
        partialSecureIcon = resources.getDrawable(R.drawable.ic_secure_partial_holo_dark);

        // android.R.id.content is the frame that holds the activity's content. activity_browser is
        // inflated into it, so every later findViewById searches that tree.
        FrameLayout mainLayout = (FrameLayout) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // create the views
        LayoutInflater.from(this.activity).inflate(R.layout.activity_browser, mainLayout);

        fixedTitleContainer = (FrameLayout) mainLayout.findViewById(R.id.fixed_titlebar_container);
        LinearLayout layout = (LinearLayout) mainLayout.findViewById(R.id.vertical_layout);
        mainContent = (FrameLayout) mainLayout.findViewById(R.id.main_content);
        FrameLayout contentFullScreen = (FrameLayout) mainLayout.findViewById(R.id.fullscreen_custom_content);
        errorConsole = (LinearLayout) mainLayout.findViewById(R.id.error_console);
        webContentLayout = (MainPageContainer) mainLayout.findViewById(R.id.web_content_layout);
        bottomBar = (BottomBar) mainLayout.findViewById(R.id.bottom_bar_ctrl);

        // main_page
        homePageLayout = (RelativeLayout) mainLayout.findViewById(R.id.rl_main_page);

        // Assigned before initHomePage runs, because initHomePage ends by calling
        // applyHomePageTheme, which sets this button's background.
        snsDownloadButton = (TextView) mainLayout.findViewById(R.id.tv_sns_download_btn);
        searchBarController = new SearchBarController(snsDownloadButton, host, activity);
        searchBarController.start();

        // INVISIBLE keeps the home page laid out but hidden. isHomePageVisible counts only
        // VISIBLE, so it reports false until showHomePageVisible runs.
        homePageLayout.setVisibility(View.INVISIBLE);
        initHomePage(homePageLayout);

        webContentLayout.setOnErrorPageCallBack(new Delegator(this));

        NetworkStatusTracker.instance.start();
        // Clears the fullscreen and keep-screen-on window flags and the immersive system UI bits
        // at start-up. customView is still null, so SYSTEM_UI_FLAG_VISIBLE goes to mainContent,
        // which is already assigned.
        setFullscreenUi(false);

        // load the default favicon
        Drawable defaultFavicon = resources.getDrawable(R.drawable.default_favicon);

        // Created after initHomePage, which is why the home page click handler null-checks
        // toolbar. navigationBar comes from it, and most tab update methods use it without a
        // check.
        toolbar = new BrowserFrame(this.activity, this.host, this, mainContent);
        // Starts at 100, the same value updateProgress shows for a tab that is not loading.
        toolbar.setProgress(100);
        navigationBar = toolbar.getNavigationBar();

        webViewBinder = new ScrollObserver(this);

        dragView = (DragContentView) mainLayout.findViewById(R.id.drag_content_view);
        dragView.setOnBallClicked(new DragContentListener(this));

        incognitoStub = (ViewStub) mainLayout.findViewById(R.id.viewstub_incognito_guide_tips);

        contentContainer = (WebContentContainer) mainLayout.findViewById(R.id.web_content_container);

        // incognitoGuide stays null unless this branch runs, which is why onResume checks it
        // before use.
        if (ScreenshotSettings.incognitoLaunch) {
            incognitoGuide = (IncognitoGuidView) incognitoStub.inflate();
            incognitoGuide.setVisibility(View.VISIBLE);
            TintedImageButton ibSwitchtab = bottomBar.getIbSwitchtab();
            incognitoGuide.setArchView(ibSwitchtab);
        }

    }

    @Override
    public ViewGroup getContentPage() {
        if (webContentLayout == null) {
            return null;
        } else {
            return webContentLayout.getWebContentPage();
        }
    }

    /**
     * Does nothing if mainContent already holds any VideoLoadingView, so repeated downloading
     * statuses do not stack overlays. The new overlay fills mainContent, and its dismiss callback
     * removes it through removeContentOverlay.
     */
    public void showContentOverlay() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < mainContent.getChildCount(); i++) {
            View view = mainContent.getChildAt(i);
            if (view != null && view instanceof VideoLoadingView) {
                return;
            }
        }
        contentOverlay = new VideoLoadingView(activity);
        contentOverlay.setDismissCallBack(() -> removeContentOverlay());
        mainContent.addView(contentOverlay, lp);
    }

    /**
     * The overlay is attached to the decor view, where showCustomView places the video layout, so
     * it can cover the custom view. Its dismiss callback runs removeWindowOverlay, which clears
     * both overlays.
     */
    public void showWindowOverlay() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < mainContent.getChildCount(); i++) {
            View view = mainContent.getChildAt(i);
            if (view != null && view instanceof VideoLoadingView) {
                return;
            }
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        windowOverlay = new VideoLoadingView(activity);
        windowOverlay.setDismissCallBack(() -> removeWindowOverlay());
        decor.addView(windowOverlay, lp);
    }

    /**
     * True only when the toolbar is not showing, the page is not paused, there is a current tab
     * with a web view, and the host is not in custom action mode. cancelScheduledHide uses it to
     * decide whether to show the toolbar.
     */
    public boolean isTabReady() {
        return !isToolbarExpanded()
                && !isPaused()
                && getCurrentTab() != null
                && getCurrentWebView() != null
                && !((TabController) host).isInCustomActionMode();
    }

    public BrowserTab getCurrentTab() {
        return currentTab;
    }

    public Activity getActivity() {
        return activity;
    }

    public InputSourceHolder getNavBar() {
        return navigationBar;
    }

    /** Leaves editing in the omnibox. */
    public void exitEditMode() {
        if (navigationBar != null) navigationBar.collapse();
    }

    public int keyboardHeight;

    public void setKeyboardHeight(int height) {
        keyboardHeight = height;
    }

    /** The night mask over the page while the omnibox is edited in night mode. */
    public void applyNightOverlay() {
        if (webContentLayout != null && !webContentLayout.hasNightMask()) webContentLayout.addNightMask();
    }

    public void removeNightOverlay() {
        if (webContentLayout != null) webContentLayout.removeNightMask();
    }

    /** Searches for text (or opens it when it is an address) in the current tab. */
    public void search(String text) {
        if (toolbar != null) toolbar.handleInput(text);
    }

    public void showDownloadGuide(String url, FileInfo info) {
        if (webContentLayout != null) webContentLayout.showDownloadGuidePage(url, info);
    }

    public void hideDownloadGuide() {
        if (webContentLayout != null) webContentLayout.removeDownloadMask();
    }

    public List<WeakReference<Snackbar>> getSnackbars() {
        return snackbars;
    }

    public SuggestionLayout getSuggestionLayout() {
        return suggestionLayout;
    }

    public BrowserFrame getToolbar() {
        return toolbar;
    }

    /**
     * Null both when there is no current tab and when the current tab has no web view.
     */
    public WebView getCurrentWebView() {
        return currentTab != null ? currentTab.webView : null;
    }

    public void hideBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    public void pauseWebView() {
        if (webContentLayout != null) {
            webContentLayout.pauseContent();
        }
    }

    /**
     * Hides the toolbar only when it is showing. detachTabViews and hideToolbarIfIdle both go
     * through here.
     */
    public void collapseToolbar() {
        if (toolbar.isShowing()) {
            toolbar.hide();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Returns the toolbar's URL-editing state; whether the toolbar is shown is answered by
     * isToolbarExpanded.
     */
    public boolean isToolbarShowing() {
        return toolbar.isEditingUrl();
    }

    public boolean isHomePageBlocked() {
        return homePageBlocked;
    }

    /**
     * True only while the current tab is loading a page; false when there is no current tab.
     */
    public boolean hasCurrentTabFlag() {
        final BrowserTab currentTab = this.currentTab;
        if (currentTab != null) {
            return currentTab.inPageLoad;
        } else {
            return false;
        }
    }

    public boolean isToolbarExpanded() {
        return toolbar.isShowing();
    }

    /**
     * Removes and resets only the first VideoLoadingView found in mainContent and clears
     * contentOverlay. With none present nothing changes, so a repeated call is harmless.
     */
    public void removeContentOverlay() {
        for (int i = 0; i < mainContent.getChildCount(); i++) {
            View view = mainContent.getChildAt(i);
            if (view != null && view instanceof VideoLoadingView) {
                mainContent.removeView(view);
                ((VideoLoadingView) view).reset();
                contentOverlay = null;
                break;
            }
        }
    }

    /**
     * Removes the first VideoLoadingView found on the decor view and clears windowOverlay, then
     * always calls removeContentOverlay, so dismissing the window overlay clears both layers.
     */
    public void removeWindowOverlay() {
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View view = decor.getChildAt(i);
            if (view != null && view instanceof VideoLoadingView) {
                decor.removeView(view);
                ((VideoLoadingView) view).reset();
                windowOverlay = null;
                break;
            }
        }
        removeContentOverlay();
    }

    /**
     * Called when the home page is hidden by a click or a URL load, and on every nonzero scroll
     * state.
     */
    public void resetContentContainer() {
        if (contentContainer != null) {
            contentContainer.applyState();
        }
    }

    public void showBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void detachTabViewsOnClose(BrowserTab tab) {
        detachTabViews(tab);
    }

    public void stopLoading() {
        if (webContentLayout != null) {
            webContentLayout.stopLoading();
        }
    }

    @Override
    public void removeViewFromContent(View container) {
        // The host's action mode is ended whenever a view leaves mainContent through here.
        mainContent.removeView(container);
        ((TabController) host).endActionMode();
    }

    /**
     * Purges queued code-1 messages, then shows the toolbar if isTabReady holds. Because
     * isTabReady requires the toolbar to be hidden, show is only ever called on a hidden toolbar.
     */
    public void cancelScheduledHide() {
        handler.removeMessages(1);
        if (isTabReady()) {
            toolbar.show();
        }
    }

    /**
     * Any view goes into the fixed title container, but only a BrowserFrame also replaces toolbar,
     * so later toolbar calls target the new frame.
     */
    public void attachTitleBarView(View view) {
        if (view instanceof BrowserFrame) {
            toolbar = (BrowserFrame) view;
        }
        fixedTitleContainer.addView(view);
    }

    /**
     * Uses a fixed delay of 1500 ms.
     */
    public final void scheduleHide() {
        scheduleHideDelayed(1500);
    }

    @Override
    public void onTabStopped(BrowserTab tab) {

        // An earlier toast is cancelled first, so stopping several tabs in a row never stacks
        // toasts. A new one is shown only for the foreground tab.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        if (tab.inForeground) {
            toast = Toast.makeText(activity, R.string.stopping, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * swipeRefreshLayout belongs to the tab most recently passed to attachTabViews. Before any
     * attach it is null, and this does nothing.
     */
    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onTabSelected(BrowserTab tab) {

        // A null selection is ignored and leaves the current tab and its views as they are.
        if (tab == null) {
            return;
        }

        // Drops pending code-1 messages so a delay queued for the old tab does not arrive after
        // the swap.
        handler.removeMessages(1);

        // Runs only when switching away from a different tab. The URL edit text is made
        // non-focusable while the old tab's views are detached, and the old web view loses its
        // touch listener. Reselecting the current tab skips this and just reattaches, which
        // attachTabViews handles without adding views twice.
        if (tab != currentTab && currentTab != null) {
            getToolbar().getNavigationBar().getEditText().setFocusable(false);

            detachTabViews(currentTab);
            FrameLayout contentView = currentTab.webView;

            if (contentView != null) {
                contentView.setOnTouchListener(null);
            }
        }

        currentTab = tab;
        BrowserWebView current = (BrowserWebView) currentTab.webView;

        // Must follow the currentTab assignment, because bindTitleBarToWebView reads currentTab to
        // pick its target.
        bindTitleBarToWebView();

        attachTabViews(tab);

        // Focusability comes back only after the new tab's views are attached.
        getToolbar().getNavigationBar().getEditText().setFocusable(true);
        getToolbar().getNavigationBar().getEditText().setFocusableInTouchMode(true);

        if (current != null) {
            // With the title bar hidden, the web view gets no title bar and the toolbar is hidden.
            // Otherwise the web view drives the toolbar and the toolbar syncs to the current
            // scroll position.
            if (titleBarHidden) {
                current.setTitleBar(null);
                toolbar.hide();
            } else {
                current.setTitleBar(toolbar);
                toolbar.onScrollChanged();
            }
        }

        toolbar.bringToFront();

        // Focus goes to the tab's sub-window web view when it has one, otherwise to its main web
        // view.
        FrameLayout subWindow = tab.subWebView;
        (subWindow == null ? tab.webView : subWindow).requestFocus();

        // The host's shouldShowErrorConsole flag decides whether the tab's console is added to or
        // removed from the console container.
        showErrorConsole(tab, ((TabController) host).shouldShowErrorConsole);
        refreshTabUi(tab);

        updateProgress(tab);
        contentContainer.reapplyState();
        navigationBar.setIncognitoMode(tab.pageState.incognito);
    }

    public void hideToolbarIfIdle() {
        // Leaves the toolbar alone while the current tab is loading, while the URL is being
        // edited, or while the navigation menu is open; only otherwise does it collapse.
        if (hasCurrentTabFlag()) {
            return;
        }

        boolean expandedVisible = isToolbarShowing();
        InputSourceHolder navbar = navigationBar;

        if (!expandedVisible && !navbar.isMenuShowing()) {
            collapseToolbar();
        }
    }

    @Override
    public void onTabDetached(BrowserTab tab) {

        // Only the current tab's views are detached. Detaching a background tab changes nothing
        // here, and after a match currentTab stays null until the next selection.
        if (currentTab == tab) {
            detachTabViews(tab);
            currentTab = null;
        }
    }

    public void bindTitleBarToWebView() {

        WebView current = currentTab != null ? currentTab.webView : null;

        // The scroll observer follows the current web view only if the title bar is not hidden and
        // the view is a BrowserWebView. In every other case, including no current tab, its target
        // is set to null.
        if (!titleBarHidden && current instanceof BrowserWebView) {
            webViewBinder.setTarget((BrowserWebView) current);
        } else {
            webViewBinder.setTarget(null);
        }
    }

    @Override
    public void onTabLoaded(BrowserTab tab) {
        // Can run for a tab that is already attached: attachTabViews only reparents views that are
        // not yet in place.
        attachTabViews(tab);
    }

    public void resumeContentContainer() {
        if (contentContainer != null) {
            contentContainer.resetScrollPosition();
        }
    }

    @Override
    public void refreshTabUi(BrowserTab tab) {
        // Updates run in a fixed order: title, favicon, security icon, the onTabRestored hook,
        // toolbar and navigation bar data, and finally progress. The icon and title steps act only
        // for foreground tabs.
        updateTitle(tab);
        updateFavicon(tab);
        updateSecurityIcon(tab);

        onTabRestored(tab);

        toolbar.onTabDataChanged(tab);
        navigationBar.onTabDataChanged(tab);
        updateProgress(tab);
    }

    @Override
    public LoadingGameCenterPageView getGameCenterView() {
        return webContentLayout != null ? webContentLayout.getLoadingGameCenterPageView() : null;
    }

    @Override
    public void showHomePage() {
        // Makes the home page layout INVISIBLE. It posts the home-page-hide download event unless
        // MainActivity reports the tab switcher showing, reapplies the navigation bar colour, and
        // switches the navigation bar to web mode. The cast requires navigationBar to be a
        // NavigationBarPhone.
        if (homePageLayout != null) {
            homePageLayout.setVisibility(View.INVISIBLE);
        }

        if (getActivity() instanceof MainActivity) {
            if (!((MainActivity) getActivity()).isSwitchTabShowing()) {
                EventBus.getDefault().post(new DownloadEvent("value_download_indicate_home_page_hide"));
            }
            ((MainActivity) getActivity()).applyNavigationBarColor();
        }

        ((NavigationBarPhone) this.navigationBar).setWebMode(true);
    }

    public void resetToolbarForTab(BrowserTab tab) {
        toolbar.resetState();
    }

    public final void detachTabViews(BrowserTab tab) {

        // The toolbar collapses even for a tab without a web view, which then returns early.
        // Otherwise viewContainer must be set, as attachWebView ensures, because its wrapper is
        // looked up without a null check.
        collapseToolbar();

        WebView contentView = tab.webView;
        View root = tab.viewContainer;

        if (contentView == null) {
            return;
        }

        FrameLayout wrapper = (FrameLayout) root.findViewById(R.id.webview_wrapper);
        wrapper.removeView(contentView);
        mainContent.removeView(root);
        ((TabController) host).endActionMode();
        ((TabController) host).removeSubWindow(tab);
        // Passing false to getErrorConsole, the console is removed from the container only when a
        // non-null view comes back.
        ErrorConsoleView errorConsole = tab.getErrorConsole(false);

        if (errorConsole != null) {
            this.errorConsole.removeView(errorConsole);
        }
    }

    public void updateFavicon(BrowserTab tab) {

        // Background tabs are skipped; a missing favicon falls back to BrowserTab's default.
        if (tab.inForeground) {
            Bitmap b = tab.pageState.favicon;

            if (b == null) {
                b = BrowserTab.getDefaultFavicon(tab.context);
            }

            navigationBar.setFavicon(b);
        }
    }

    public void updateTitle(BrowserTab tab) {

        String s1 = tab.getUrl();
        String s2 = tab.getTitle();

        // An empty or null title falls back to the URL string, so the navigation bar always shows
        // something once a URL is set.
        if (TextUtils.isEmpty(s2)) {
            s2 = s1;
        }

        if (tab.inForeground) {
            // Posts a ConnectivityEvent of type 1 that carries whether the URL is a file URL. The
            // connectivity subscriber in this class acts only on type 0, so it ignores these
            // events.
            EventBus.getDefault().post(new ConnectivityEvent(1, UrlUtil.isFileUrl(s1)));
            navigationBar.setDisplayTitle(s2);
        }
    }

    @Override
    public void showHomePageVisible() {
        // Blocking wins over everything: no event, no visibility change and no colour update.
        if (isHomePageBlocked()) {
            return;
        }

        // Announces the home page over EventBus, then shows both the home page and the bottom bar
        // and reapplies the activity's navigation bar colour.
        EventBus.getDefault().post(new DownloadEvent("value_download_indicate_home_page"));
        homePageLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).applyNavigationBarColor();
        }
    }

    @Override
    public void onDestroy() {
        // Each teardown step is null-checked except the theme listener. The listener is
        // unregistered even if initHomePage never assigned it.
        if (suggestionLayout != null) {
            suggestionLayout.unregister();
        }
        if (searchBarController != null) {
            searchBarController.stop();
        }
        if (toolbar != null) {
            toolbar.onDestroy();
        }
        FilterToggleRegistry.Holder.instance.unregister(themeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DownloadEvent event) {
        // Created lazily on the first event so snackbars can be recorded.
        if (snackbars == null) {
            snackbars = new ArrayList<>();
        }
        // Nothing is shown while MainActivity reports the tab switcher showing.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isSwitchTabShowing()) {
            return;
        }
        // Only the completion action is handled. Every other action, including the two home-page
        // events this class posts, falls through the switch.
        switch (event.action) {
            case "value_download_indicate_complete":
                AppConfig config = AppConfigHelper.loadConfig();
                // A missing config counts as reminders allowed.
                boolean forbidRemind = config != null ? config.isDownloadRemindForbid : false;
                if (!forbidRemind && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    final Download download = event.download;
                    if (download != null) {
                        String notifyMessage = StringHelper.newBuilder(download.title).append(activity.getString(R.string.download_notification_completed)).toString();
                        // Built as LENGTH_INDEFINITE, but the setDuration(5000) before show
                        // replaces that, so it lasts 5000 ms unless Open dismisses it sooner.
                        final Snackbar snackbar = Snackbar.make(mainContent, notifyMessage, Snackbar.LENGTH_INDEFINITE);
                        ViewGroup snackBarView = (ViewGroup) snackbar.getView();
                        // The stock snackbar is stripped down: transparent background, base112dp
                        // height, hidden action and text views, no padding or elevation. The
                        // custom layout then supplies the visible content.
                        snackBarView.setBackgroundResource(R.color.transparent);
                        FrameLayout.LayoutParams snackBarParams = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
                        snackBarParams.height = (int) getActivity().getResources().getDimension(R.dimen.base112dp);
                        snackBarView.setLayoutParams(snackBarParams);
                        final Button tvActionButton = (Button) snackBarView.findViewById(R.id.snackbar_action);
                        final TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                        tvActionButton.setVisibility(View.INVISIBLE);
                        textView.setVisibility(View.INVISIBLE);
                        TextView tvSnackBarMsg = textView;
                        tvSnackBarMsg.setTextColor(getActivity().getResources().getColor(ScreenshotSettings.isNightMode ? R.color.textcolor_main_dark : R.color.textcolor_main_light));
                        tvActionButton.setTextColor(getActivity().getResources().getColor(ScreenshotSettings.isNightMode ? R.color.smart_input_select_bar : R.color.smart_input_select_bar));
                        snackBarView.setPadding(0, 0, 0, 0);
                        snackBarView.setElevation(0.0f);
                        // Inflated against snackBarView with attachToRoot false, so it gets layout
                        // params of the parent's type without being added. It is added explicitly
                        // below, then stretched to full width and the same base112dp height.
                        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_download_finish_notify, (ViewGroup) snackBarView, false);
                        bindDownloadView(customView, event.download, snackbar);
                        ((ViewGroup) snackBarView).addView(customView);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) customView.getLayoutParams();
                        if (lp != null) {
                            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                            lp.height = (int) getActivity().getResources().getDimension(R.dimen.base112dp);
                            customView.setLayoutParams(lp);
                        }
                        snackbar.setDuration(5000);
                        snackbar.show();
                        // Recorded only after show, so the list holds only snackbars that were
                        // actually displayed.
                        snackbars.add(new WeakReference<>(snackbar));
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // A shown custom view is torn down on pause through hideCustomView, which restores
        // orientation and system UI.
        if (hasCustomView()) {
            hideCustomView();
        }

        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        paused = true;
    }

    /**
     * Clears paused before resuming the tab manager and toolbar. The incognito guide's status bar
     * colour is refreshed only if the guide was inflated and is still attached.
     */
    @Override
    public void onResume() {
        paused = false;
        resumeHelper.onResume();
        toolbar.onResume();
        if (incognitoGuide != null && incognitoGuide.getParent() != null) {
            incognitoGuide.updateStatusBarColor();
        }
    }

    @Override
    public boolean hasCustomView() {
        return customView != null;
    }

    @Override
    public void hideCustomView() {
        // The web view is made visible before the customView check, so a call with no custom view
        // still restores it.
        BrowserWebView webView = (BrowserWebView) getCurrentWebView();
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        int dragIndex = -1;

        if (customView == null) {
            return;
        }

        // Runs while customView is still set, so setFullscreenUi gives SYSTEM_UI_FLAG_VISIBLE to
        // the custom view rather than to mainContent.
        setFullscreenUi(false);

        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(this.videoView);

        // The window overlay is removed only if it is a direct decor child; windowOverlay itself
        // is left set here.
        int overlayIdx = decor.indexOfChild(windowOverlay);
        if (overlayIdx != -1) {
            decor.removeView(windowOverlay);
        }

        // Keeps the index of the last DragContentView child of the decor, which is the one
        // showCustomView appended. Only that view is removed.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof DragContentView) {
                dragIndex = i;
            }
        }

        if (dragIndex >= 0) {
            decor.removeViewAt(dragIndex);
        }

        // customView is cleared before the callback, so hasCustomView is already false when the
        // chrome client is told the view is hidden.
        videoView = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(savedOrientation);

        dragView.applyDefaultLayout();
    }

    @Override
    public boolean canGoBack() {
        return webContentLayout == null ? false : webContentLayout.canGoBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadProgress(DownloadProgressEvent notification) {
        // Forwards each progress event's target and index to the drag ball; the event carries no
        // other state here.
        if (dragView != null) {
            dragView.updateBall(notification.target, notification.index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyEvent(NameValuePair pair) {
        // Every NameValuePair on the bus is routed to onNotifyMessage, with the name as the reason
        // and the value as the message.
        onNotifyMessage(pair.name, pair.value);
    }

    @Override
    public boolean isCustomViewHidden() {
        return customView == null;
    }

    @Override
    public void reloadPage() {
        // Assumes a current tab with a web view; with none, this throws NullPointerException.
        getCurrentTab().webView.reload();
    }

    @Override
    public void refreshWebContent() {
        if (webContentLayout == null) {
            return;
        }

        webContentLayout.refreshContent();
    }

    @Override
    public void releaseWebContent() {
        if (webContentLayout != null) {
            webContentLayout.releaseContent();
        }
    }

    @Override
    public void hideHomePageLayout() {
        // Unlike showHomePage, this also hides the navigation bar with GONE, which removes it from
        // layout.
        if (homePageLayout != null) {
            homePageLayout.setVisibility(View.INVISIBLE);
        }

        if (this.navigationBar != null) {
            navigationBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleBackPress() {

        // Returns in a fixed order of priority. A blocked home page is unconsumed; editing
        // suggestions on the visible home page is consumed with no action; then the toolbar, a
        // shown custom view (hidden through the host), and MainActivity's handler each get a turn.
        // Otherwise the press is unconsumed.
        if (isHomePageBlocked()) {
            return false;
        }

        if (isHomePageVisible() && suggestionLayout != null && suggestionLayout.isEditing()) {
            return true;
        }

        if (toolbar != null && toolbar.onBackPressed()) {
            return true;
        }

        if (customView != null) {
            ((TabController) host).hideCustomView();
            return true;
        }

        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).handleBack();
        }

        return false;
    }

    @Override
    public void resetHomePageState() {
        // Pairs with loadUrl: this clears the global isErrorPageShown flag and removes the error
        // page that loadUrl shows.
        if (webContentLayout != null) {
            ScreenshotSettings.isErrorPageShown = false;
            webContentLayout.removeErrorPage();
        }
    }

    @Override
    public ViewGroup getHomePageLayout() {
        return homePageLayout == null ? null : homePageLayout;
    }

    @Override
    public void showMaxTabsWarning() {
        ToastUtils.show(getActivity().getApplicationContext(), R.string.max_tabs_warning);
    }

    @Override
    public String getSearchText() {
        // Reads the live navigation bar edit text, returning null if its Editable is null.
        Editable editable = getToolbar().getNavigationBar().getEditText().getText();
        return editable == null ? null : editable.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotifyEvent(final ConnectivityEvent event) {
        // Created lazily so the offline-page snackbar can be recorded.
        if (snackbars == null) {
            snackbars = new ArrayList<>();
        }
        // Acts only for offline-page events of type 0 while the activity is alive. Events that
        // updateTitle posts use type 1 and stop here.
        if (!getActivity().isFinishing() && !getActivity().isDestroyed() && event.isOfflinePage && event.type == 0) {
            String url = getCurrentTab().getUrl();
            if (!TextUtils.isEmpty(url)) {
                Long lastTimeShow = lastShownTimes.get(url);
                if (lastTimeShow == null) lastTimeShow = 0L;
                long currentTime = System.currentTimeMillis();
                //1s内不做重复弹出
                if (currentTime - lastTimeShow < 1 * 1000L) {
                    return;
                }
            }
            Snackbar snackbar = Snackbar.make(mainContent,
                    activity.getString(R.string.offline_pages_viewing_offline_page), Snackbar.LENGTH_LONG);
            // At click time, the reload action loads the tab's originalUrl only if the current tab
            // is still offline and originalUrl is non-empty. Otherwise the click changes nothing
            // in the page.
            View.OnClickListener onClickListener = view -> {
                if (getCurrentTab().isOffline) {
                    BrowserTab tab = getCurrentTab();
                    if (!TextUtils.isEmpty(tab.originalUrl)) {
                        tab.loadUrl(tab.originalUrl, null, null);
                    }
                }
            };
            CharSequence actionText = snackbar.getContext().getText(R.string.reload);
            snackbar.setAction(actionText, onClickListener);

            View snackbarView = snackbar.getView();
            snackbarView.setElevation(0.0f);
            snackbarView.setBackgroundResource(ScreenshotSettings.isNightMode ? R.color.bg_main_dark : R.color.bg_main_light);
            Button actionButton = (Button) snackbarView.findViewById(R.id.snackbar_action);
            TextView tvMsg = (TextView) snackbarView.findViewById(R.id.snackbar_text);

            tvMsg.setTextColor(getActivity().getResources().getColor(ScreenshotSettings.isNightMode ? R.color.textcolor_main_dark : R.color.textcolor_main_light));
            actionButton.setTextColor(getActivity().getResources().getColor(ScreenshotSettings.isNightMode ? R.color.smart_input_select_bar : R.color.smart_input_select_bar));

            // The snackbar is built but not shown while the home page is visible. The timestamp is
            // stored only after showing, so a suppressed snackbar does not start the one-second
            // window.
            if (!isHomePageVisible()) {
                snackbar.setDuration(3000);
                snackbar.show();
                snackbars.add(new WeakReference<>(snackbar));
                lastShownTimes.put(url, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void addSubWindow(BrowserTab tab, WebView sub) {
        // The sub-window layout is inflated without a parent, and the sub web view fills its inner
        // container. The result is only stored on the tab here, not added to any parent.
        LayoutInflater inflater = activity.getLayoutInflater();
        View root = inflater.inflate(R.layout.layout_browser_subwindow, null);

        ViewGroup inner = (ViewGroup) root.findViewById(R.id.inner_container);
        inner.addView(sub, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageButton close = (ImageButton) root.findViewById(R.id.subwindow_close);
        close.setOnClickListener(new SubWindowCloseListener(this, sub));

        tab.subWebView = sub;
        tab.subViewContainer = root;
    }

    @Override
    public void onFullscreenToggled(boolean enterFullScreen) {
        ((TabController) host).hideCustomView();
    }

    @Override
    public void updateBookmarkState(BrowserTab tab) {
        // Background tabs are skipped so the bookmark star always reflects the foreground page.
        if (tab.inForeground) {
            boolean isBookmark = tab.pageState.isBookmarked;
            navigationBar.setCurrentUrlIsBookmark(isBookmark);
        }
    }

    public void onScrollStateChanged(int newState) {
        // Any state other than 0 reapplies the content container's state.
        if (newState != 0) {
            resetContentContainer();
        }
    }

    public void setHomePageBlocked(boolean blocked) {
        homePageBlocked = blocked;
    }

    @Override
    public View getLoadingView() {
        // Inflated once without a parent and cached, so every caller gets the same view instance.
        if (loadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            loadingView = inflater.inflate(R.layout.layout_video_loading_progress, null);
        }
        return loadingView;
    }

    @Override
    public void clearWebContent() {
        if (webContentLayout != null) {
            // Does the same as hideDownloadGuide; the home page URL-load listener calls it when
            // leaving the home page.
            webContentLayout.removeDownloadMask();
        }
    }

    @Override
    public void updateProgress(BrowserTab tab) {

        // Example: a loading tab at 40 shows 40, and a tab not loading shows 100. A loading tab
        // whose progress is -1 leaves the bar unchanged, as do background tabs.
        final int i = tab.inPageLoad ? tab.loadProgress : 100;

        if (tab.inForeground && i != -1) {
            toolbar.setProgress(i);
        }
    }

    @Override
    public void clearSearchInput() {
        if (webContentLayout == null) {
            return;
        }

        // Shows the loading game center page rather than touching the search text; it does nothing
        // without a webContentLayout.
        webContentLayout.showLoadingGameCenterPage();
    }

    public void updateSecurityIcon(BrowserTab tab) {

        if (tab == null) {
            return;
        }

        if (tab.inForeground) {
            // SECURE maps to the full lock, MIXED and BAD_CERTIFICATE to the partial lock, and
            // every other state to null, which passes null to setLock.
            Drawable icon = null;
            BrowserTab.SecurityState state = tab.pageState.securityState;

            if (state == BrowserTab.SecurityState.SECURITY_STATE_SECURE) {
                icon = secureIcon;
            } else if (state == BrowserTab.SecurityState.SECURITY_STATE_MIXED || state == BrowserTab.SecurityState.SECURITY_STATE_BAD_CERTIFICATE) {
                icon = partialSecureIcon;
            }

            navigationBar.setLock(icon);
        }
    }

    public void setFullscreenUi(boolean flag) {
        View vp = activity.getWindow().getDecorView();
        // Fullscreen and keep-screen-on are set and cleared together, so the screen stays on only
        // while fullscreen.
        if (flag) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        int i = Build.VERSION.SDK_INT;
        int flags = vp.getSystemUiVisibility();

        // One mask for all immersive bits, so entering ORs them in and leaving clears them without
        // disturbing other system UI flags on the decor view.
        int immersiveFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        if (flag) {
            flags |= immersiveFlags;
        } else {
            flags &= ~immersiveFlags;

            // On exit, SYSTEM_UI_FLAG_VISIBLE goes to the custom view if one is still set,
            // otherwise to mainContent.
            if (customView != null) {
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                mainContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

        vp.setSystemUiVisibility(flags);

        // onNotifyMessage reads this global to decide whether to add the window overlay.
        ScreenshotSettings.isFullscreen = flag;

        // Leaving fullscreen always turns auto-scroll off; entering leaves it as it was.
        if (!flag) {
            ScreenshotSettings.isAutoScroll = false;
        }
    }

    @Override
    public boolean isHomePageVisible() {
        // Only VISIBLE counts; both INVISIBLE and GONE read as not visible.
        return homePageLayout != null && homePageLayout.getVisibility() == View.VISIBLE;
    }

    public void attachTabViews(BrowserTab tab) {

        // A tab without a web view is skipped entirely, including the sub window.
        if (tab == null) {
            return;
        }

        WebView contentView = tab.webView;

        if (contentView == null) {
            return;
        }

        View root = tab.viewContainer;
        FrameLayout wrapper = (FrameLayout) root.findViewById(R.id.webview_wrapper);
        // The field now refers to this tab's refresh layout, and stopRefreshing acts on it; this
        // page becomes its refresh listener.
        swipeRefreshLayout = (SwipeRefreshLayoutEx) root.findViewById(R.id.swipe_refresh_web_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Returns true, which SwipeRefreshLayout reads as the child being able to scroll up,
        // whenever the page is scrolled down or the web view is not overscrolled. Pull-to-refresh
        // can therefore start only at the top while overscrolled.
        swipeRefreshLayout.setOnChildScrollUpCallback((eh1, view) -> {
            if (contentView.getScrollY() > 0) {
                return true;
            }
            return !((BrowserWebView) contentView).isOverScrolled();
        });
        // Each reparenting step runs only when the view is not already in place, so repeated calls
        // (select, then load) never add a view twice or throw for an existing parent.
        ViewGroup contentParent = (ViewGroup) contentView.getParent();

        if (contentParent != wrapper) {
            if (contentParent != null) {
                contentParent.removeView(contentView);
            }
            wrapper.addView(contentView);
        }

        ViewGroup uiParent = (ViewGroup) root.getParent();

        if (uiParent != mainContent) {
            if (uiParent != null) {
                uiParent.removeView(root);
            }
            mainContent.addView(root, MATCH_PARENT_PARAMS);
        }

        ((TabController) host).attachSubWindow(tab);

    }

    @Override
    public void addViewToContent(View container) {

        // Detached from any previous parent first, since addView throws IllegalStateException for
        // a child that already has one.
        if (container.getParent() != null) {
            ((ViewGroup) (container.getParent())).removeView(container);
        }

        mainContent.addView(container, MATCH_PARENT_PARAMS);
    }

    /**
     * Overlays are created only when none exists yet and the reason is a downloading status. In
     * fullscreen (ScreenshotSettings.isFullscreen, set by setFullscreenUi), the window overlay must be
     * added before the content overlay. showWindowOverlay returns early if mainContent already
     * holds a VideoLoadingView, so the reverse order would never put an overlay on the decor.
     * Later updates go to whichever overlays exist.
     */
    public void onNotifyMessage(final String reason, final String message) {

        // content Overlay
        if (contentOverlay == null) {
            if (VideoLoadingView.isDownloadingStatus(reason)) {
                if (ScreenshotSettings.isFullscreen) {
                    showWindowOverlay();
                    showContentOverlay();
                } else {
                    showContentOverlay();
                }
            }
        }

        if (contentOverlay != null) {
            contentOverlay.updateStatus(reason, message);
        }

        if (windowOverlay != null) {
            windowOverlay.updateStatus(reason, message);
        }
    }

    @Override
    public boolean isWebContentReady() {
        return webContentLayout == null ? false : webContentLayout.isContentReady();
    }

    @Override
    public void refreshToolbarState(boolean canBack, boolean canForward) {

        // A custom action mode is ended before navigation state changes.
        if (((TabController) host).isInCustomActionMode()) {
            ((TabController) host).endActionMode();
        }

        // This may show the toolbar, through isTabReady, besides dropping any queued code-1
        // message.
        cancelScheduledHide();

        if (getCurrentTab() != null) {
            getCurrentTab().updateNavigationState();
            navigationBar.updateBackForwardState(canBack, canForward);
        }
    }

    @Override
    public void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {

        // Only one custom view at a time: a second request is rejected by telling its own callback
        // the view is hidden, and the first stays in place.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        savedOrientation = activity.getRequestedOrientation();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        videoView = new VideoGestureLayout(activity);
        // Gestures on the video layout go to a new VideoGestureController for each custom view.
        VideoGestureController gestureController = new VideoGestureController(activity);
        videoView.setVideoGestureListener(gestureController);

        this.videoView.addView(view, MATCH_PARENT_PARAMS);
        this.videoView.initLockView();

        // The video layout fills the decor view above the activity content; the full-screen
        // overlay is added only after the layout is attached.
        decor.addView(this.videoView, MATCH_PARENT_PARAMS);
        this.videoView.addFullScreenOverlay();

        // A hidden DragContentView is appended last to the decor; hideCustomView finds and removes
        // it as the last such child.
        FrameLayout ballContainer = new DragContentView(getActivity());
        decor.addView(ballContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ballContainer.setVisibility(View.GONE);

        // Set before setFullscreenUi and the web view hiding, so hasCustomView is true from this
        // point on.
        customView = view;

        setFullscreenUi(true);

        BrowserWebView webView = (BrowserWebView) getCurrentWebView();
        if (webView != null) {
            // The page's web view becomes INVISIBLE behind the custom view; hideCustomView makes
            // it visible again.
            webView.setVisibility(View.INVISIBLE);
        }

        customViewCallback = callback;
        activity.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onWebContentResume() {
        if (webContentLayout != null) {
            webContentLayout.resumeContent();
        }
    }

    @Override
    public void attachWebView(BrowserTab tab, WebView contentView) {

        // Inflates the tab container on first use, without attaching it, so detachTabViews and
        // attachTabViews can rely on viewContainer later.
        View root = tab.viewContainer;

        if (root == null) {
            root = activity.getLayoutInflater().inflate(R.layout.layout_tab, mainContent, false);
            tab.viewContainer = root;
        }

        // If the tab's stored web view differs from contentView, the stored one is removed from
        // the wrapper; contentView itself is not added here.
        if (tab.webView != contentView) {
            FrameLayout wrapper = (FrameLayout) root.findViewById(R.id.webview_wrapper);
            wrapper.removeView(tab.webView);
        }
    }

    @Override
    public Bitmap getDefaultPoster() {

        // Converted from the drawable once and cached for later calls.
        if (defaultPoster == null) {
            defaultPoster = DensityUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.default_video_poster));
        }

        return defaultPoster;
    }

    @Override
    public void showErrorConsole(BrowserTab tab, boolean displayError) {

        if (tab == null) {
            return;
        }

        // Passing true to getErrorConsole, the code uses the console without a null check.
        ErrorConsoleView errorConsole = tab.getErrorConsole(true);

        if (displayError) {
            int messageCount = 0;

            // The message count comes from the list view once the console is initialized,
            // otherwise from its pending messages (null counts as 0).
            if (errorConsole.initialized) {
                messageCount = errorConsole.listView.getCount();
            } else {
                messageCount = errorConsole.pendingMessages == null ? 0 : errorConsole.pendingMessages.size();
            }

            // State 0 is chosen when there is at least one message, state 2 when there are none.
            if (messageCount > 0) {
                errorConsole.setConsoleState(0);
            } else {
                errorConsole.setConsoleState(2);
            }

            // A console already added is removed first, so it is re-added once, at the end, with
            // match-parent width and wrap-content height.
            if (errorConsole.getParent() != null) {
                this.errorConsole.removeView(errorConsole);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.errorConsole.addView(errorConsole, params);
        } else {
            this.errorConsole.removeView(errorConsole);
        }
    }

    public final void scheduleHideDelayed(long ms) {
        // Cancelling first means only the latest delay counts. Two scheduleHide calls 1000 ms
        // apart leave one message, due 1500 ms after the second. The cancel can also show the
        // toolbar through isTabReady.
        cancelScheduledHide();
        Message message = Message.obtain(handler, 1);
        handler.sendMessageDelayed(message, ms);
    }

    public void initHomePage(RelativeLayout main_page) {
        ColorTextView searchBoxTextView = (ColorTextView) main_page.findViewById(R.id.tv_main_pagesearch_box_text);
        homeSearchIcon = (TintedImageView) main_page.findViewById(R.id.iv_home_page_search);
        RelativeLayout tipsScrollView = (RelativeLayout) main_page.findViewById(R.id.scroll_content);
        ScrollView scrollView = (ScrollView) main_page.findViewById(R.id.scroll_view);

        FrameLayout searchLayout = (FrameLayout) main_page.findViewById(R.id.fl_main_pagesearch_box_text);

        // A click acts only when suggestions are not being edited. It assumes the activity is a
        // TabBrowserActivity, then hides the tab switcher and home page, hides the bottom bar,
        // shows the fixed title bar and starts URL editing.
        searchBoxTextView.setOnClickListener(v -> {

            if (!suggestionLayout.isEditing()) {
                final TabBrowserActivity ta = (TabBrowserActivity) getActivity();
                ta.hideTabSwitcher();

                main_page.setVisibility(View.INVISIBLE);
                resetContentContainer();

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).applyNavigationBarColor();
                }

                hideBottomBar();
                fixedTitleContainer.setVisibility(View.VISIBLE);

                if (toolbar != null) {
                    toolbar.startEditing();
                }
            }
        });

        // Looked up only if still unset; the click handler above reads it at click time, after
        // this assignment.
        if (suggestionLayout == null) {
            suggestionLayout = (SuggestionLayout) main_page.findViewById(R.id.suggestion_layout);
        }

        suggestionLayout.setUiController(host);
        // After a suggestion loads a URL, the home page is hidden, the bottom bar shown, any
        // download mask cleared and the fixed title bar shown.
        suggestionLayout.setUrlLoadListener(() -> {
            main_page.setVisibility(View.INVISIBLE);
            resetContentContainer();
            showBottomBar();
            clearWebContent();
            fixedTitleContainer.setVisibility(View.VISIBLE);
        });
        List<SiteSuggestion> filterList = SiteSuggestionManager.InstanceHolder.INSTANCE.getSortedSuggestions();
        // URLs of suggestions that disallow deletion are added to ScreenshotSettings.undeletableSuggestionUrls
        // before the list is shown.
        for (int i = 0; i < filterList.size(); i++) {
            SiteSuggestion suggestion = filterList.get(i);
            if (suggestion.disallowDelete) {
                ScreenshotSettings.undeletableSuggestionUrls.add(suggestion.url);
            }
        }
        suggestionLayout.setData(filterList);

        // Both the listener and the direct call below restyle with the same views, so the search
        // bar is correct at start-up and after every theme change.
        themeListener = newTheme -> applyHomePageTheme(searchLayout, searchBoxTextView, homeSearchIcon);

        FilterToggleRegistry.Holder.instance.register(themeListener);
        applyHomePageTheme(searchLayout, searchBoxTextView, homeSearchIcon);
    }

    public final void applyHomePageTheme(FrameLayout searchLayout, TextView searchBoxTextView, TintedImageView searchIcon) {
        // Night mode takes priority; otherwise isEnabled picks the default drawable over the pure
        // one. The hint and icon tint follow the same three-way choice.
        searchLayout.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.shape_home_page_search_bar_night : ScreenshotSettings.isEnabled ?
                R.drawable.shape_home_page_search_bar_default : R.drawable.shape_home_page_search_bar_pure);

        Resources resources = getActivity().getResources();
        ColorStateList hintTint = ColorUtils.getColorStateList(resources,
                ScreenshotSettings.isNightMode ? R.color.second_textcolor_main_dark :
                        (ScreenshotSettings.isEnabled ? R.color.default_searchwidget_textcolor : R.color.searchwidget_color_main_light));
        searchBoxTextView.setHintTextColor(hintTint);
        searchIcon.setTint(hintTint);

        snsDownloadButton.setBackgroundResource(ScreenshotSettings.isNightMode ? R.drawable.layer_list_download_sns_night : R.drawable.layer_list_download_sns_day);
    }

    /*---dowload completed notification bind----*/
    public void bindDownloadView(View v, final Download download, final Snackbar snackbar) {
        ImageView mIvDownloadType = (ImageView) v.findViewById(R.id.iv_download_type);
        TextView mTvDownloadName = (TextView) v.findViewById(R.id.tv_download_name);
        TextView progress = (TextView) v.findViewById(R.id.tv_download_status);
        TextView tvOpen = (TextView) v.findViewById(R.id.tv_open);
        FadingShadowView fadingShadowDivider = (FadingShadowView) v.findViewById(R.id.shadow);

        // Open launches the downloaded file and then dismisses the completion snackbar.
        tvOpen.setOnClickListener(view -> {
            ThemeUtils.openFile(getActivity(), download);
            snackbar.dismiss();
        });
        // The type icon is chosen from the download's MIME type.
        mIvDownloadType.setImageResource(DownloadUtils.getFileIconResource(download.mime));
        mTvDownloadName.setText(download.title);

        progress.setText(R.string.download_notification_completed);
        fadingShadowDivider.setShadow(Utils.getApp().getResources().getColor(R.color.toolbar_shadow_color), 1);
    }

    @Override
    public void loadUrl(String url, String currentUrl) {
        // Shows the error page for the URL pair and sets the global isErrorPageShown flag;
        // resetHomePageState undoes both.
        if (webContentLayout != null) {
            ScreenshotSettings.isErrorPageShown = true;
            webContentLayout.showErrorPage(url, currentUrl);
        }
    }

    @Override
    public ViewGroup getMainContent() {
        return mainContent == null ? null : mainContent;
    }

    @Override
    public void loadWithCallback(String callback, FileInfo fInfo) {
        // Does the same as showDownloadGuide, passing the callback string where that method takes
        // a URL.
        if (webContentLayout != null) {
            webContentLayout.showDownloadGuidePage(callback, fInfo);
        }
    }

    @Override
    public void setSearchText(String text) {
        // Empty or null text is ignored, so it cannot clear the input.
        if (getToolbar() != null && !TextUtils.isEmpty(text)) {
            getToolbar().setInputText(text);
        }
    }

    public void setDragState(int dragState) {
        // Passes the drag state through to the drag ball's bottom position.
        if (dragView != null) {
            dragView.adjustBottomPosition(dragState);
        }
    }

    /**
     * The overrides from here to isAvailable are fixed defaults: empty hooks, back never disabled,
     * and always available.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onMenuCreated(Menu menu) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    public void onHandleMessage(Message msg) {
    }

    @Override
    public boolean isBackDisabled() {
        return false;
    }

    @Override
    public void onMenuVisibility(Menu menu, boolean visible) {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onTabCreated(BrowserTab tab) {
    }

    @Override
    public void onTabsChanged(List<BrowserTab> list) {
    }

    /**
     * A single shared instance passed to every full-size addView in this class, so it must not be
     * modified.
     */
    public static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS_GRAVITY_CENTER =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
}
