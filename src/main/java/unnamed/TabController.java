package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the tabs of a TabBrowserActivity and links them to the browser page (callbacks): opening,
 * switching and closing tabs, and the activity's lifecycle, keys and intents.
 */
public class TabController implements BrowserStateHandler, TabHostCallbacks {

    /** Told of every page that finishes loading in a tab. */
    public interface PageListener {
        void onPageLoaded(BrowserTab tab);
    }

    public final TabBrowserActivity activity;
    public BrowserCallbacks callbacks;

    /** Set when the tabs are shown in the standalone viewer. */
    public boolean customMode;
    public final ResumeHelper tabManager = new ResumeHelper();
    public final List<PageListener> pageListeners = new ArrayList<>();
    public final NavigationHelper navigationHelper = new NavigationHelper();
    public final WebNightModeApplier webSettings = new WebNightModeApplier();
    public final UrlHandler urlHandler = new UrlHandler(this);
    public boolean isSwitching;
    public boolean shouldShowErrorConsole;
    /** True while the menu key is held down. */
    public boolean menuKeyDown;
    public ActionMode actionMode;
    /** Tells the current web view when the network comes and goes, while the activity is in front. */
    public NetworkMonitor networkMonitor;

    public TabController(TabBrowserActivity activity) {
        this.activity = activity;
    }

    // The page's pieces, as callers reach them through the controller.

    /** The omnibox of the page; null before the page exists. */
    public NavigationBarPhone getUrlBar() {
        return callbacks instanceof TabListener ? ((TabListener) callbacks).getNavigationBarPhone() : null;
    }

    public BrowserTab getCurrentTab() {
        return tabManager.getCurrentTab();
    }

    public void setCurrentTab(BrowserTab tab) {
        BrowserTab old = tabManager.currentTab;
        if (old == tab) return;
        if (old != null) old.deactivate();
        tabManager.currentTab = tab;
    }

    public BrowserTab getTab(int index) {
        return tabManager.getTab(index);
    }

    public int getTabCount() {
        return tabManager.getTabCount();
    }

    public WebView getCurrentWebView() {
        BrowserTab tab = getCurrentTab();
        return tab == null ? null : tab.webView;
    }

    /** The current tab's web view, made if it has none yet. */
    public WebView getWebView() {
        BrowserTab tab = getCurrentTab();
        return tab == null ? null : tab.getWebView();
    }

    public boolean isShowingWebPage() {
        BrowserTab tab = getCurrentTab();
        return tab != null && !tab.isHomePage();
    }

    public BrowserTab openTab(String url, boolean incognito, boolean setActive, boolean useCurrent) {
        return openTab(url, incognito, setActive, useCurrent, null, -1);
    }

    public BrowserTab openTab(String url, BrowserTab parent, boolean setActive, boolean useCurrent) {
        return openTab(url, parent != null ? parent.pageState.incognito : ScreenshotSettings.isIncognito,
                setActive, useCurrent, parent, -1);
    }

    /**
     * Opens url in a new tab at position (the end when negative). Returns null when no more tabs
     * may be opened.
     */
    public BrowserTab openTab(String url, boolean incognito, boolean setActive, boolean useCurrent, BrowserTab parent, int position) {
        if (!tabManager.canAddTab()) {
            if (callbacks != null) callbacks.showMaxTabsWarning();
            return null;
        }
        BrowserTab tab = new BrowserTab(this, incognito);
        if (position < 0 || position > tabManager.tabs.size()) tabManager.tabs.add(tab);
        else tabManager.tabs.add(position, tab);
        if (callbacks != null) callbacks.onTabCreated(tab);
        if (setActive) setCurrentTab(tab);
        if (!TextUtils.isEmpty(url)) {
            tab.inForeground = setActive;
            tab.loadUrl(url, null, null);
        }
        updateTabs();
        return tab;
    }

    public void closeTab(BrowserTab tab) {
        if (tab == null) return;
        if (tab == getCurrentTab()) {
            closeCurrentTab(false);
            return;
        }
        destroyTab(tab);
    }

    public void closeCurrentTab() {
        closeCurrentTab(false);
    }

    /** Closes the current tab and activates the one that takes its place, or a new home tab. */
    public void closeCurrentTab(boolean andQuit) {
        BrowserTab current = getCurrentTab();
        if (current == null) return;
        if (callbacks != null) callbacks.detachTabViewsOnClose(current);
        destroyTab(current);
        BrowserTab next = tabManager.getCurrentTab();
        if (next == null && !andQuit) {
            next = openTab(NetworkStatusTracker.instance.getHomeUrl(), ScreenshotSettings.isIncognito, true, false);
        }
        if (next != null) next.activate();
    }

    public void destroyTab(BrowserTab tab) {
        if (callbacks != null && tab == getCurrentTab()) callbacks.onTabDetached(tab);
        tabManager.closeTab(tab);
        updateTabs();
    }

    public void updateTabs() {
        if (callbacks != null) callbacks.onTabsChanged(tabManager.tabs);
        activity.onTabsChanged();
    }

    /** Tells the page that the tab's URL, title or progress changed. */
    public void onTabDataChanged(BrowserTab tab) {
        if (callbacks instanceof BrowserPage && tab == getCurrentTab()) {
            ((BrowserPage) callbacks).refreshTabUi(tab);
        }
    }

    /** A new load takes the error page of the last one away. */
    public void onPageStarted(BrowserTab tab, WebView view, android.graphics.Bitmap favicon) {
        tab.inPageLoad = true;
        tab.loadProgress = 0;
        if (callbacks != null && tab == getCurrentTab()) callbacks.resetHomePageState();
        onTabDataChanged(tab);
    }

    public void onUpdatedHistory(BrowserTab tab, boolean isReload) {
        onTabDataChanged(tab);
    }

    public void attachSubWindow(BrowserTab tab) {
        if (tab.subViewContainer != null && callbacks != null) {
            callbacks.addViewToContent(tab.subViewContainer);
            tab.subWebView.requestFocus();
        }
    }

    public void removeSubWindow(BrowserTab tab) {
        if (tab.subViewContainer != null && callbacks != null) callbacks.removeViewFromContent(tab.subViewContainer);
    }

    public boolean isInCustomActionMode() {
        return actionMode != null;
    }

    public void endActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    public void hideCustomView() {
        if (callbacks != null && callbacks.hasCustomView()) callbacks.hideCustomView();
    }

    /** A page asks for a name and password: the sign-in dialog answers it, again after a wrong one. */
    public void onReceivedHttpAuthRequest(BrowserTab tab, WebView view, com.ralrilor.android.webkit.HttpAuthHandler handler, String host, String realm) {
        new HttpAuthController(activity, this).showAuthDialog(tab, handler, host, realm);
    }

    /** A full-screen view (video) covers the page; the download indicators stay hidden meanwhile. */
    public boolean isOverlayVisible() {
        return callbacks != null && callbacks.hasCustomView();
    }

    public boolean isMenuShowing() {
        return false;
    }

    /** Hands a link the page could not show to the download path. */
    public void onDownloadStart(BrowserTab tab, String url, String userAgent, String contentDisposition, String mimeType, String referer, long contentLength) {
        startDownload(tab, url, userAgent, contentDisposition, mimeType, referer, contentLength);
    }

    /** Asks for storage first; DownloadPermissionCallback then starts the download or tells the refusal. */
    public void startDownload(BrowserTab tab, String url, String userAgent, String contentDisposition, String mimeType, String referer, long contentLength) {
        ScreenshotSettings.isRequestingPermission = true;
        new PermissionUtils("android.permission-group.STORAGE").callback(new DownloadPermissionCallback(this, url,
                mimeType, tab, userAgent, contentDisposition, referer, tab.getWebView(), contentLength)).request();
    }

    /** A tab showing a page of a site whose videos the video server resolves: its page URL is downloaded. */
    public static boolean isVideoTab(TabController owner, BrowserTab tab) {
        return DownloadHelper.isVideoUrl(tab.getPageUrl(), "video/*");
    }

    /**
     * Saves the image of a "data:" URL the page shows (DataUrlSaveTask does the work) into the
     * download folder, under the time of the save and the extension of its type.
     */
    public static class DataUrlSaver {
        public final android.app.Activity owner;
        public final String url;

        public DataUrlSaver(android.app.Activity owner, String url) {
            this.owner = owner;
            this.url = url;
        }

        public static String getDataUrl(DataUrlSaver saver) {
            return saver.url;
        }

        public static android.app.Activity getOwner(DataUrlSaver saver) {
            return saver.owner;
        }

        /** A new file, e.g. "2026-12-16-07-50-00.png", or "...-1.png" when that one exists. */
        public static java.io.File createDestinationFile(DataUrlSaver saver, DataUri content) throws java.io.IOException {
            String extension = ".dat";
            for (java.util.Map.Entry<String, String> entry : DownloadUtils.EXTENSION_MIME_TYPES.entrySet()) {
                if (entry.getValue().equals(content.mimeType)) {
                    extension = entry.getKey();
                    break;
                }
            }
            java.io.File dir = new java.io.File(DownloadTaskManager.getDownloadDir());
            if (!dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("No download folder " + dir);
            String base = new java.text.SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", java.util.Locale.US).format(new java.util.Date());
            java.io.File file = new java.io.File(dir, base + extension);
            for (int count = 1; file.exists(); count++) {
                file = new java.io.File(dir, base + "-" + count + extension);
            }
            return file;
        }
    }

    public static boolean isImageViewableUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme) || "data".equals(scheme);
    }

    // BrowserStateHandler

    /**
     * Opens the first tab: the intent's URL when it has one, otherwise the home page. The tab is
     * current at once; it loads and is reported once the activity's onCreate has returned, so that
     * the views it reports to exist.
     */
    @Override
    public void onCreate(Intent intent) {
        if (callbacks == null) callbacks = new TabListener(activity, this);
        networkMonitor = new NetworkMonitor(activity, this);
        String url = urlOf(intent);
        final BrowserTab tab = new BrowserTab(this, ScreenshotSettings.isIncognito);
        tabManager.tabs.add(tab);
        setCurrentTab(tab);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callbacks != null) callbacks.onTabCreated(tab);
            tab.inForeground = true;
            tab.loadUrl(TextUtils.isEmpty(url) ? NetworkStatusTracker.instance.getHomeUrl() : url, null, null);
            updateTabs();
            tab.activate();
        });
    }

    /** An ACTION_VIEW intent's URL. */
    public static String urlOf(Intent intent) {
        if (intent == null) return null;
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            return intent.getDataString();
        }
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        String url = urlOf(intent);
        if (TextUtils.isEmpty(url)) return;
        BrowserTab tab = getCurrentTab();
        if (tab == null) {
            tab = openTab(url, ScreenshotSettings.isIncognito, true, false);
        } else {
            tab.loadUrl(url, null, null);
        }
        if (tab != null) tab.activate();
    }

    @Override
    public void onDestroy() {
        if (callbacks != null) callbacks.onDestroy();
        for (BrowserTab tab : new ArrayList<>(tabManager.tabs)) tab.release();
        tabManager.tabs.clear();
        tabManager.currentTab = null;
    }

    @Override
    public void onPause() {
        BrowserTab tab = getCurrentTab();
        if (tab != null && tab.webView != null) tab.webView.onPause();
        if (callbacks != null) callbacks.onPause();
        if (networkMonitor != null) activity.unregisterReceiver(networkMonitor.receiver);
    }

    @Override
    public void onResume() {
        if (callbacks != null) callbacks.onResume();
        if (networkMonitor != null) activity.registerReceiver(networkMonitor.receiver, networkMonitor.filter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (callbacks != null) callbacks.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        actionMode = mode;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        actionMode = null;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
    }

    /** A long press on the page: a link opens here; an image opens in a new tab, and a data: image is saved. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (!(v instanceof WebView)) return;
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        final String extra = result.getExtra();
        if (TextUtils.isEmpty(extra)) return;
        switch (result.getType()) {
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                menu.add(Menu.NONE, R.id.context_menu_open_link, Menu.NONE, R.string.context_menu_open_link)
                        .setOnMenuItemClickListener(new OpenUrlMenuClickListener(this, extra));
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                menu.add(Menu.NONE, R.id.context_menu_open_image, Menu.NONE, R.string.context_menu_open_image)
                        .setOnMenuItemClickListener(new ImageMenuClickListener(this, extra));
                if (extra.startsWith("data:")) {
                    menu.add(Menu.NONE, R.id.context_menu_save_image, Menu.NONE, R.string.context_menu_save_image)
                            .setOnMenuItemClickListener(item -> {
                                BackgroundExecutor.execute(new DataUrlSaveTask(new DataUrlSaver(activity, extra)));
                                return true;
                            });
                }
                break;
            default:
                break;
        }
    }

    public static TabController getTabControl(TabController controller) {
        return controller;
    }

    public static TabController getHost(TabController controller) {
        return controller;
    }

    /** Loads url in tab, or in the current tab when tab is null. */
    public static void openUrl(TabController controller, BrowserTab tab, String url) {
        BrowserTab target = tab != null ? tab : controller.getCurrentTab();
        if (target != null) target.loadUrl(url, null, null);
    }

    /** Back: the page first (custom view, omnibox, home page), then the tab's history. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            menuKeyDown = true;
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (callbacks != null && callbacks.handleBackPress()) return true;
        BrowserTab tab = getCurrentTab();
        if (tab != null && !tab.isHomePage()) {
            tab.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) menuKeyDown = false;
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return false;
    }
}
