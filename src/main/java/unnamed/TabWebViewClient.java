/*
 * Handles WebView callbacks for one BrowserTab, reading and setting the tab's flags through
 * BrowserTab static accessors and passing most decisions to the tab's TabController. onPageStarted
 * resets the loading flags and replaces the PageState with one holding the new URL.
 * onLoadResource, onPageFinished and onReceivedError then act on that state, and onPageFinished
 * does its listener and history work only for a matching URL. Several callbacks refuse, cancel or
 * ignore a request when the tab is not in the foreground.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Debug;
import android.os.Message;
import android.os.SystemClock;
import android.security.KeyChain;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.ralrilor.android.webkit.ClientCertRequest;
import com.ralrilor.android.webkit.ConsoleMessage;
import com.ralrilor.android.webkit.HttpAuthHandler;
import com.ralrilor.android.webkit.SslErrorHandler;
import com.ralrilor.android.webkit.URLUtil;
import com.ralrilor.android.webkit.WebResourceRequest;
import com.ralrilor.android.webkit.WebResourceResponse;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.android.webkit.WebViewClient;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.ErrorConsoleView;

import org.greenrobot.eventbus.EventBus;

import java.util.Vector;

public class TabWebViewClient extends WebViewClient {
    /**
     * ResendClickListener and DontResendClickListener receive this client to reach these messages,
     * and a non-null dontResendMessage is what marks a dialog as open.
     */
    public Message dontResendMessage;
    public Message resendMessage;
    public final BrowserTab tab;

    public TabWebViewClient(BrowserTab browserTab) {
        this.tab = browserTab;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        ((TabController) tab.controller).onUpdatedHistory(tab, isReload);
    }

    /**
     * Asks whether to resend form data; while a dialog is pending, further requests are not resent.
     */
    @Override
    public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
        // A background tab answers at once with the don't-resend message and shows no dialog.
        if (!BrowserTab.isInForeground(tab)) {
            dontResend.sendToTarget();
            return;
        }
        if (dontResendMessage != null) {
            dontResend.sendToTarget();
            return;
        }
        dontResendMessage = dontResend;
        resendMessage = resend;
        CustomDialog dialog = new CustomDialog(tab.context);
        String title = tab.context.getResources().getString(R.string.browserFrameFormResubmitLabel);
        dialog.titleView.setText(title);
        dialog.setMessage(tab.context.getResources().getString(R.string.browserFrameFormResubmitMessage));
        dialog.setConfirmButton(tab.context.getResources().getString(R.string.ok), new ResendClickListener(this));
        dialog.setCancelButton(tab.context.getResources().getString(R.string.cancel), new DontResendClickListener(this));
        dialog.show();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // A SECURE page drops to MIXED as soon as any subresource URL is not https, data or about,
        // e.g. an http image on an https page; other states are left as they are.
        if (url != null && url.length() > 0 && tab.pageState.securityState == BrowserTab.SecurityState.SECURITY_STATE_SECURE) {
            if (!URLUtil.isHttpsUrl(url) && !URLUtil.isDataUrl(url) && !URLUtil.isAboutUrl(url)) {
                tab.pageState.securityState = BrowserTab.SecurityState.SECURITY_STATE_MIXED;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String message = "onPageFinished WebViewUrl=" + view.getUrl() + ", url=" + url + "\tgetPageState().mUrl\t" + tab.pageState.url + "\tUserAgent\t" + view.getSettings().getUserAgentString();
        // The load stops being pending and the page is marked finished for every URL, before the
        // match check below.
        BrowserTab.setLoadPending(tab, false);
        BrowserTab.setPageFinished(tab, true);
        // History is cleared only when this finish is for the WebView's current URL and a clear
        // was requested; the request flag is dropped either way on the next line.
        if (TextUtils.equals(view.getUrl(), url) && BrowserTab.isClearHistoryPending(tab) && BrowserTab.getWebView(tab) != null) {
            BrowserTab.getWebView(tab).clearHistory();
            BrowserTab.setNeedClearHistory(tab, false);
        }
        BrowserTab.setClearHistoryPending(tab, false);
        // A finish for a URL other than the one onPageStarted recorded stops here, so the
        // callbacks, listeners and history below only see the current page.
        if (!TextUtils.equals(url, tab.pageState.url)) {
            return;
        }
        BrowserTab.onPageLoaded(tab, view, url);
        TabController controller = ((TabController) tab.controller);
        controller.callbacks.onTabLoaded(tab);
        EventBus.getDefault().post(new DownloadButtonEvent("value_show_download_button"));
        // While the flag is set, method tracing is stopped on the first matching finish, and the
        // flag is cleared so this runs once.
        if (StartupTrace.tracing) {
            StartupTrace.tracing = false;
            Debug.stopMethodTracing();
        }
        for (int i = 0; i < controller.pageListeners.size(); i++) {
            controller.pageListeners.get(i).onPageLoaded(tab);
        }
        Boolean isMostVisitedCover = tab.mostVisitedCovers.get(tab.getUrl());
        // A visit and title are recorded only outside incognito, for URLs that are neither the
        // home nor the blank page and are not flagged true in mostVisitedCovers.
        if (!tab.pageState.incognito && !UrlUtil.isHomeOrBlankUrl(tab.getUrl())) {
            if (isMostVisitedCover == null || !isMostVisitedCover) {
                HistoryStore.Holder.INSTANCE.recordVisit(tab.getUrl());
                HistoryStore.Holder.INSTANCE.updateTitle(tab.getUrl(), tab.getTitle());
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        BrowserTab.setErrorShown(tab, false);
        EventBus.getDefault().post(new DownloadButtonEvent("value_hide_download_button"));
        String message = "onPageStarted WebViewUrl=" + view.getUrl() + ", url=" + url;
        // The pending load is cleared only when the started URL is already the WebView's URL.
        if (TextUtils.equals(url, view.getUrl())) {
            BrowserTab.setLoadPending(tab, false);
        }
        BrowserTab.setAdblockAllowed(tab, AdblockHelper.isAllowedUrl(url));
        BrowserTab.setFileUrl(tab, UrlUtil.isFileUrl(url));
        BrowserTab.setPageFinished(tab, false);
        // A URL already flagged true, such as one set in shouldOverrideUrlLoading for hit-test
        // type 7, keeps its flag; any other URL is recorded as false.
        Boolean isMostVisitedCover = (Boolean) BrowserTab.getUrlHitMap(tab).get(url);
        if (isMostVisitedCover == null || !isMostVisitedCover) {
            BrowserTab.getUrlHitMap(tab).put(url, false);
        }
        BrowserTab.setLoading(tab, true);
        BrowserTab.setUrlOverridden(tab, false);
        tab.loadingSuccess = true;
        BrowserTab.setErrorCode(tab, -1);
        // A fresh PageState on each start keeps security and URL state from the previous page out
        // of onLoadResource and onPageFinished.
        tab.pageState = new BrowserTab.PageState(tab.context, ScreenshotSettings.isIncognito);
        tab.pageState.url = url;
        BrowserTab.setLoadStartTime(tab, SystemClock.uptimeMillis());
        PendingLoader loader = tab.pendingLoader;
        // Any pending loader is detached by clearing its callback and dropping the tab's
        // reference.
        if (loader != null) {
            loader.callback = null;
            tab.pendingLoader = null;
        }
        if (BrowserTab.getErrorConsole(tab) != null) {
            ErrorConsoleView console = BrowserTab.getErrorConsole(tab);
            // An initialized console clears its list view; otherwise its queued messages, if any,
            // are cleared instead.
            if (console.initialized) {
                console.listView.clearMessages();
            } else {
                Vector<ConsoleMessage> messages = console.pendingMessages;
                if (messages != null) {
                    messages.clear();
                }
            }
            if (((TabController) tab.controller).shouldShowErrorConsole) {
                BrowserTab.getErrorConsole(tab).setConsoleState(2);
            }
        }
        ((TabController) tab.controller).onPageStarted(tab, view, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // A background tab ignores the certificate request. A foreground one opens the system key
        // chooser with the request's key types, principals, host and port, and
        // ClientCertAliasCallback receives the choice.
        if (!BrowserTab.isInForeground(tab)) {
            request.ignore();
            return;
        }
        TabController controller = ((TabController) tab.controller);
        KeyChain.choosePrivateKeyAlias(controller.activity, new ClientCertAliasCallback(this, request), request.getKeyTypes(), request.getPrincipals(), request.getHost(), request.getPort(), null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String message = "onReceivedError: failingUrl\t\t" + failingUrl + "\tdescription\t" + description + "\tua\t" + view.getSettings().getUserAgentString();
        // For errors flagged to be ignored, the only effect is clearing the pending load.
        if (BrowserTab.shouldIgnoreError(tab)) {
            BrowserTab.setLoadPending(tab, false);
            return;
        }
        BrowserTab.setFileUrl(tab, failingUrl.startsWith("file:///"));
        // Error -15 in offline mode is neither reported nor shown.
        if (!BrowserTab.isOfflineMode(tab) || errorCode != -15) {
            tab.loadingSuccess = false;
            // If the activity's controller is not a TabController, the method returns here, so no
            // error page is shown either.
            if (!(((TabBrowserActivity) ((TabController) tab.controller).activity).getTabController() instanceof TabController)) {
                return;
            }
            ((TabBrowserActivity) ((TabController) tab.controller).activity).getTabController().callbacks.loadUrl(view.getUrl(), description);
        }
        // The error page appears for every other code; e.g. -8 while online is reported through
        // loadUrl above and then shown, while -2 is reported but not shown.
        if (errorCode != -2 && errorCode != -6 && errorCode != -12 && errorCode != -10 && errorCode != -13
                && (!BrowserTab.isOfflineMode(tab) || errorCode != -15)) {
            BrowserTab.showErrorPage(tab, errorCode, description);
            if (!tab.pageState.incognito) {
                String logMessage = "onReceivedError " + errorCode + " " + failingUrl + " " + description;
            }
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        ((TabController) tab.controller).onReceivedHttpAuthRequest(tab, view, handler, host, realm);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        //NOOP
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Both branches cancel the handler. A background tab is also marked not secure, while a
        // foreground tab notifies the security monitor and then calls handleSslError.
        if (!BrowserTab.isInForeground(tab)) {
            handler.cancel();
            BrowserTab.setSecurityState(tab, BrowserTab.SecurityState.SECURITY_STATE_NOT_SECURE);
            return;
        }
        BrowserTab.getSecurityMonitor(tab).onCertificateError();
        handler.cancel();
        BrowserTab.handleSslError(tab, error);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (!BrowserTab.isInForeground(tab)) {
            return;
        }
        TabController controller = ((TabController) tab.controller);
        // Keys go to the activity only while the menu is not showing, and every action other than
        // ACTION_DOWN is sent as a key up.
        if (!controller.isMenuShowing()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                controller.activity.onKeyDown(event.getKeyCode(), event);
            } else {
                controller.activity.onKeyUp(event.getKeyCode(), event);
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (BrowserTab.shouldSkipIntercept(tab)) {
            return super.shouldInterceptRequest(view, request);
        }
        String message = "should intercept request = " + request.getUrl();
        // A non-null AdBlocker response replaces the real one; null falls back to the default
        // handling.
        WebResourceResponse response = AdBlocker.shouldInterceptRequest(view, request);
        return response == null ? super.shouldInterceptRequest(view, request) : response;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        boolean needForward = BrowserTab.isInForeground(tab);
        if (!needForward) {
            return false;
        }
        // The result is true only for a foreground tab while the menu key is down and the window
        // treats the event as a shortcut key.
        boolean needQuit = false;
        TabController controller = ((TabController) tab.controller);
        if (controller.menuKeyDown) {
            Window window = controller.activity.getWindow();
            needQuit = window.isShortcutKey(event.getKeyCode(), event);
        }
        return needQuit;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both flags are set before any check, so they change even when the method then returns
        // false.
        BrowserTab.setPageFinished(tab, false);
        BrowserTab.setUrlOverridden(tab, true);
        boolean checkWebsiteShouldOverrideUrlloading = BrowserTab.isOverrideBlocked(tab);
        // Returning false, here or at the loadingSuccess check, lets the WebView load the URL
        // itself; otherwise the controller's urlHandler decides.
        if (checkWebsiteShouldOverrideUrlloading || !BrowserTab.isInForeground(tab)) {
            return false;
        }
        WebView.HitTestResult hitresult = view.getHitTestResult();
        view.isHovered();
        // Hit-test type 7 marks the URL true in the hit map whose true entries onPageStarted
        // keeps.
        if (hitresult.getType() == 7) {
            BrowserTab.getUrlHitMap(tab).put(url, true);
        }
        String message2 = "shouldOverrideUrlLoading: loadingSuccess" + tab.loadingSuccess + "tab" + view.getProgress() + "\t\thitresult.getType()\t\t" + hitresult.getType() + "\t!checkWebsiteShouldOverrideUrlloading(view, url)\t";
        if (!tab.loadingSuccess) {
            return false;
        }
        return ((TabController) tab.controller).urlHandler.shouldOverrideUrlLoading(tab, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String message = "shouldOverrideUrlLoading: url\t\t" + request.getUrl();
        return super.shouldOverrideUrlLoading(view, request);
    }

}
