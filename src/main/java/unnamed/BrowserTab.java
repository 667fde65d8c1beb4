package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.BrowserWebView;
import com.ralrilor.app.browser.ui.main.ErrorConsoleView;

import java.util.HashMap;
import java.util.Map;

/**
 * One browser tab: its web view, the state of the page it shows and its load progress.
 */
public class BrowserTab {

    public enum SecurityState {
        SECURITY_STATE_NOT_SECURE,
        SECURITY_STATE_SECURE,
        SECURITY_STATE_MIXED,
        SECURITY_STATE_BAD_CERTIFICATE
    }

    public enum Status {
        PENDING,
        RUNNING,
        DONE
    }

    /** What is known of the page the tab shows: set fresh on every page start. */
    public static class PageState {
        public String url;
        public String originalUrl;
        public String title;
        public boolean incognito;
        public boolean isBookmarked;
        public Bitmap favicon;
        public SecurityState securityState = SecurityState.SECURITY_STATE_NOT_SECURE;

        public PageState(Context context, boolean incognito) {
            this.incognito = incognito;
        }

        public PageState(Context context, boolean incognito, String url) {
            this(context, incognito);
            this.url = url;
            this.originalUrl = url;
            this.securityState = url != null && url.startsWith("https:")
                    ? SecurityState.SECURITY_STATE_SECURE : SecurityState.SECURITY_STATE_NOT_SECURE;
        }
    }

    /** Per-tab web settings. */
    public static class Settings {
        public boolean nightMode;
    }

    private static int nextId = 1;

    public final int id;
    public final int tabId;
    public final Context context;
    public TabController controller;
    public WebView webView;
    public WebView secondaryWebView;
    public WebView subWebView;
    public View viewContainer;
    public View subViewContainer;
    public PageState pageState;
    public final Settings settings = new Settings();
    public final HashMap<String, Boolean> mostVisitedCovers = new HashMap<>();
    public ErrorConsoleView errorConsole;
    public Bundle savedState;

    public int loadState;
    public int loadProgress = 100;
    public int position;
    public int errorCode = -1;
    public long loadStartTime;
    public boolean inForeground;
    public boolean inPageLoad;
    public boolean loading;
    public boolean loadPending;
    public boolean pageFinished;
    public boolean loadingBlocked;
    public boolean loadingSuccess;
    public boolean backAvailable = true;
    public boolean featureEnabled = true;
    public boolean adsEnabled;
    public boolean adblockAllowed;
    public boolean downloadBlocked;
    public boolean isOffline;
    public boolean fileUrl;
    public boolean urlOverridden;
    public boolean errorShown;
    public boolean clearHistoryPending;
    public boolean overrideBlocked;
    public boolean ignoreError;
    public PendingLoader pendingLoader;
    public boolean localFile;
    public String originalUrl;
    public String screenshotPath;
    public String imagePath;

    public BrowserTab(TabController controller, boolean incognito) {
        this.id = nextId++;
        this.tabId = id;
        this.controller = controller;
        this.context = controller.activity;
        this.pageState = new PageState(context, incognito);
        this.adsEnabled = !incognito;
    }

    /** Makes the web view on first use, with the tab's own clients. */
    public WebView getWebView() {
        if (webView == null) {
            BrowserWebView view = new BrowserWebView(context, null, 0, pageState.incognito);
            view.setWebViewClient(new TabWebViewClient(this));
            view.setWebChromeClient(new TabChromeClient(this));
            view.setDownloadListener(new TabDownloadListener(this));
            controller.activity.registerForContextMenu(view);
            webView = view;
            if (controller.callbacks != null) controller.callbacks.attachWebView(this, view);
        }
        return webView;
    }

    /** Puts the tab in front: the page attaches its views and shows the home page or the web page. */
    public void activate() {
        if (controller.getCurrentTab() != this) controller.setCurrentTab(this);
        inForeground = true;
        getWebView().onResume();
        if (controller.callbacks != null) {
            controller.callbacks.onTabSelected(this);
            showPage();
        }
    }

    /** The home page for the home URL, the web page otherwise (the page's showHomePage is its web mode). */
    public void showPage() {
        if (!inForeground || controller.callbacks == null) return;
        if (isHomePage()) controller.callbacks.showHomePageVisible();
        else controller.callbacks.showHomePage();
    }

    public void deactivate() {
        inForeground = false;
        if (webView != null) webView.onPause();
    }

    /** Loads url in the tab; the home URL shows the home page instead of a web page. */
    public void loadUrl(String url, Map<String, String> headers, String referrer) {
        if (TextUtils.isEmpty(url)) return;
        pageState = new PageState(context, pageState.incognito, url);
        if (isHomeUrl(url)) {
            if (webView != null) webView.stopLoading();
            showPage();
            return;
        }
        inPageLoad = true;
        loadProgress = 0;
        WebView view = getWebView();
        showPage();
        if (headers == null) view.loadUrl(url);
        else view.loadUrl(url, headers);
    }

    public static boolean isHomeUrl(String url) {
        return NetworkStatusTracker.HOME_URL.equals(url);
    }

    public boolean isHomePage() {
        return isHomeUrl(getUrl()) || (webView == null && TextUtils.isEmpty(pageState.url));
    }

    /** Shows the home page in this tab, keeping the web view and its history. */
    public void showHomePage(boolean keepHistory, int historyIndex) {
        if (webView != null) webView.stopLoading();
        pageState = new PageState(context, pageState.incognito, NetworkStatusTracker.HOME_URL);
        inPageLoad = false;
        loadProgress = 100;
        showPage();
        controller.onTabDataChanged(this);
    }

    public String getUrl() {
        if (pageState.url != null) return pageState.url;
        return webView != null ? webView.getUrl() : null;
    }

    public String getPageUrl() {
        return webView != null && webView.getUrl() != null ? webView.getUrl() : getUrl();
    }

    public String getDisplayUrl() {
        return getUrl();
    }

    public String getTitle() {
        if (pageState.title != null) return pageState.title;
        return webView != null ? webView.getTitle() : null;
    }

    public boolean isLoading() {
        return inPageLoad;
    }

    public boolean isFullPage() {
        return !isHomePage();
    }

    /** Sets the URL and title the tab shows without loading anything. */
    public void updateUrl(String url, String title) {
        if (url != null) pageState.url = url;
        if (title != null) pageState.title = title;
        controller.onTabDataChanged(this);
    }

    public void resetProgress() {
        loadProgress = 0;
        inPageLoad = true;
        if (controller.callbacks != null) controller.callbacks.updateProgress(this);
    }

    public void stopLoading() {
        if (webView != null) webView.stopLoading();
        inPageLoad = false;
        loadProgress = 100;
        if (controller.callbacks != null) controller.callbacks.updateProgress(this);
    }

    /**
     * Whether forward leads anywhere (the bottom bar's forward button): on in the web view's
     * history, or from the home page back to the page it covers.
     */
    public boolean canGoBack(WebView view) {
        return view != null && (view.canGoForward() || (isHomePage() && view.getUrl() != null));
    }

    /** Back leads somewhere from every web page: its previous page, or else the home page. */
    public boolean hasHistory() {
        return !isHomePage();
    }

    /** Back in the web view's history; at its start, back to the home page. */
    public void goBack() {
        if (isHomePage()) return;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            pageState.url = webView.getUrl();
            pageState.title = webView.getTitle();
            controller.onTabDataChanged(this);
        } else {
            showHomePage(true, 0);
        }
    }

    public void goForward() {
        if (webView == null) return;
        if (isHomePage() && webView.getUrl() != null) {
            pageState = new PageState(context, pageState.incognito, webView.getUrl());
            pageState.title = webView.getTitle();
            showPage();
            controller.onTabDataChanged(this);
        } else if (webView.canGoForward()) {
            webView.goForward();
            pageState.url = webView.getUrl();
            pageState.title = webView.getTitle();
            controller.onTabDataChanged(this);
        }
    }

    public void updateNavigationState() {
        controller.onTabDataChanged(this);
    }

    /** Draws the tab's content into a bitmap for the tab switcher. */
    public void captureThumbnail(boolean notify, boolean fromHome, BitmapLoadCallback callback) {
        if (callback == null) return;
        ViewGroup view = controller.callbacks != null ? controller.callbacks.getMainContent() : null;
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            callback.onFailed("no content");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // With notify the picture is also saved; its path becomes the tab's thumbnail before the
        // callback hears of it.
        ThemeUtils.captureBitmap(bitmap, notify, false, false, false, true, new ScreenshotCallback(this, callback, view));
    }

    public ErrorConsoleView getErrorConsole(boolean create) {
        if (errorConsole == null && create) {
            errorConsole = new ErrorConsoleView(context);
            // The console's Run button evaluates its input in this tab's page.
            errorConsole.webView = webView;
        }
        return errorConsole;
    }

    public void release() {
        inForeground = false;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (secondaryWebView != null) {
            secondaryWebView.destroy();
            secondaryWebView = null;
        }
        viewContainer = null;
    }

    // Called from the tab's WebViewClient.

    /** Keeps the tab's URL and title from the page that finished loading. */
    public static void onPageLoaded(BrowserTab tab, WebView view, String url) {
        tab.inPageLoad = false;
        tab.loading = false;
        tab.loadingSuccess = true;
        tab.loadProgress = 100;
        tab.pageState.url = url;
        if (view.getTitle() != null) tab.pageState.title = view.getTitle();
        // A saved page opened from Downloads (a file with its original address): the page offers
        // to load that address.
        tab.isOffline = tab.originalUrl != null && UrlUtil.isFileUrl(url);
        tab.controller.onTabDataChanged(tab);
        // A pull to refresh ends with the page it reloaded.
        if (tab.inForeground && tab.controller.callbacks instanceof BrowserPage) {
            ((BrowserPage) tab.controller.callbacks).stopRefreshing();
        }
        if (tab.isOffline && tab.inForeground) {
            ConnectivityEvent event = new ConnectivityEvent();
            event.isOfflinePage = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    public static Bitmap getDefaultFavicon(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_favicon);
    }

    public static ErrorConsoleView getErrorConsole(BrowserTab tab) {
        return tab.errorConsole;
    }

    public static HashMap<String, Boolean> getUrlHitMap(BrowserTab tab) {
        return tab.mostVisitedCovers;
    }

    public static WebView getWebView(BrowserTab tab) {
        return tab.webView;
    }

    public static boolean isInForeground(BrowserTab tab) {
        return tab.inForeground;
    }

    public static boolean isClearHistoryPending(BrowserTab tab) {
        return tab.clearHistoryPending;
    }

    public static void setClearHistoryPending(BrowserTab tab, boolean pending) {
        tab.clearHistoryPending = pending;
    }

    public static void setNeedClearHistory(BrowserTab tab, boolean need) {
        tab.clearHistoryPending = need;
    }

    public static boolean isOfflineMode(BrowserTab tab) {
        return tab.isOffline;
    }

    public static void setAdblockAllowed(BrowserTab tab, boolean allowed) {
        tab.adblockAllowed = allowed;
    }

    public static void setErrorCode(BrowserTab tab, int errorCode) {
        tab.errorCode = errorCode;
    }

    public static void setErrorShown(BrowserTab tab, boolean shown) {
        tab.errorShown = shown;
    }

    public static void setFileUrl(BrowserTab tab, boolean fileUrl) {
        tab.fileUrl = fileUrl;
    }

    public static void setLoadPending(BrowserTab tab, boolean pending) {
        tab.loadPending = pending;
    }

    public static void setLoadStartTime(BrowserTab tab, long time) {
        tab.loadStartTime = time;
    }

    public static void setLoading(BrowserTab tab, boolean loading) {
        tab.loading = loading;
        tab.inPageLoad = loading;
    }

    public static void setPageFinished(BrowserTab tab, boolean finished) {
        tab.pageFinished = finished;
    }

    public static void setUrlOverridden(BrowserTab tab, boolean overridden) {
        tab.urlOverridden = overridden;
    }

    public static void setSecurityState(BrowserTab tab, SecurityState state) {
        tab.pageState.securityState = state;
    }

    /** The tab watches its own page's security. */
    public static BrowserTab getSecurityMonitor(BrowserTab tab) {
        return tab;
    }

    public void onCertificateError() {
        pageState.securityState = SecurityState.SECURITY_STATE_BAD_CERTIFICATE;
    }

    /** A page with a bad certificate is shown as such; the load itself was cancelled. */
    public static void handleSslError(BrowserTab tab, SslError error) {
        tab.pageState.securityState = SecurityState.SECURITY_STATE_BAD_CERTIFICATE;
        if (tab.controller.callbacks instanceof BrowserPage) ((BrowserPage) tab.controller.callbacks).updateSecurityIcon(tab);
    }

    /** The error page over the tab's content, for the foreground tab. */
    public static void showErrorPage(BrowserTab tab, int errorCode, String description) {
        tab.errorCode = errorCode;
        tab.errorShown = true;
        if (tab.inForeground && tab.controller.callbacks instanceof BrowserPage) {
            ((BrowserPage) tab.controller.callbacks).webContentLayout.showErrorPage(String.valueOf(errorCode), description);
        }
    }

    public static boolean isOverrideBlocked(BrowserTab tab) {
        return tab.overrideBlocked;
    }

    public static boolean shouldIgnoreError(BrowserTab tab) {
        return tab.ignoreError;
    }

    /** Pages on the ad-block allow list are loaded without ad blocking. */
    public static boolean shouldSkipIntercept(BrowserTab tab) {
        return tab.adblockAllowed;
    }

    public static void onDialogDismissed(BrowserTab tab) {
        tab.controller.onTabDataChanged(tab);
    }
}
