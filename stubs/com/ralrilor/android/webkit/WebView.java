/*
 * Stand-in for the embedded web engine: the browser's web view. It is a plain FrameLayout that
 * hands every call to its WebViewChromium, which records the URLs, fetches http(s) pages with a
 * plain GET and reports to the clients. Nothing is rendered and no script runs.
 */
package com.ralrilor.android.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralrilor.android.webview.chromium.WebViewChromium;

import java.util.Map;

public class WebView extends FrameLayout {

    /** The object that does the work; subclasses reach its view delegate for draw and touch. */
    protected final WebViewChromium mProvider;

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr);
        mProvider = new WebViewChromium(this, privateBrowsing);
    }

    public void setWebViewClient(WebViewClient client) {
        mProvider.setWebViewClient(client);
    }

    public WebViewClient getWebViewClient() {
        return mProvider.getWebViewClient();
    }

    public void setWebChromeClient(WebChromeClient client) {
        mProvider.setWebChromeClient(client);
    }

    public WebChromeClient getWebChromeClient() {
        return mProvider.getWebChromeClient();
    }

    public void setDownloadListener(DownloadListener listener) {
        mProvider.setDownloadListener(listener);
    }

    public WebSettings getSettings() {
        return mProvider.getSettings();
    }

    public void loadUrl(String url) {
        mProvider.loadUrl(url, null);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mProvider.loadUrl(url, additionalHttpHeaders);
    }

    public void reload() {
        mProvider.reload();
    }

    public void stopLoading() {
        mProvider.stopLoading();
    }

    public boolean canGoBack() {
        return mProvider.canGoBackOrForward(-1);
    }

    public boolean canGoForward() {
        return mProvider.canGoBackOrForward(1);
    }

    public void goBack() {
        mProvider.goBackOrForward(-1);
    }

    public void goForward() {
        mProvider.goBackOrForward(1);
    }

    public String getUrl() {
        return mProvider.getUrl();
    }

    public String getOriginalUrl() {
        return mProvider.getOriginalUrl();
    }

    public String getTitle() {
        return mProvider.getTitle();
    }

    public int getProgress() {
        return mProvider.getProgress();
    }

    public void clearHistory() {
        mProvider.clearHistory();
    }

    public WebBackForwardList copyBackForwardList() {
        return mProvider.copyBackForwardList();
    }

    public void findAllAsync(String find) {
        mProvider.findAllAsync(find);
    }

    public void findNext(boolean forward) {
        mProvider.findNext(forward);
    }

    public void clearMatches() {
        mProvider.clearMatches();
    }

    public void setFindListener(FindListener listener) {
        mProvider.setFindListener(listener);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mProvider.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        mProvider.addJavascriptInterface(object, name);
    }

    public void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        mProvider.saveWebArchive(basename, autoname, callback);
    }

    /** Nothing is cached, so there is nothing to clear. */
    public void clearCache(boolean includeDiskFiles) {
    }

    public void destroy() {
        mProvider.destroy();
    }

    /** No script runs, so there is nothing to pause or resume. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void resumeTimers() {
        mProvider.resumeTimers();
    }

    public void setNetworkAvailable(boolean networkUp) {
        mProvider.setNetworkAvailable(networkUp);
    }

    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        mProvider.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    public boolean isPrivateBrowsingEnabled() {
        return mProvider.isPrivateBrowsingEnabled();
    }

    private HitTestResult hitTestResult = new HitTestResult(HitTestResult.UNKNOWN_TYPE, null);

    public HitTestResult getHitTestResult() {
        return hitTestResult;
    }

    /**
     * Nothing is rendered, so no touch finds anything on the page and the result stays unknown; a
     * host in the engine's place may tell what a touch found.
     */
    public void setHitTestResult(int type, String extra) {
        hitTestResult = new HitTestResult(type, extra);
    }

    /** What was under the last touch: its type and its link or image address. */
    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = 0;
        public static final int IMAGE_TYPE = 5;
        public static final int SRC_ANCHOR_TYPE = 7;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 8;

        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** Carries the web view of a new window back to whoever asked the page's client for one. */
    public class WebViewTransport {
        private WebView webview;

        public synchronized void setWebView(WebView webview) {
            this.webview = webview;
        }

        public synchronized WebView getWebView() {
            return webview;
        }
    }

    /** Told the result of findAllAsync and findNext. */
    public interface FindListener {
        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }
}
