package unnamed;

import android.Manifest;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.android.webkit.ConsoleMessage;
import com.ralrilor.android.webkit.GeolocationPermissions;
import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.UrlPermission;
import com.ralrilor.app.browser.ui.main.BrowserWebView;
import com.ralrilor.app.browser.ui.main.ErrorConsoleView;
import com.ralrilor.app.browser.ui.main.GeolocationPermissionsPrompt;

import java.util.Vector;

/**
 * The tab's chrome client: keeps its load progress and title up to date, asks for the location
 * for the page, keeps its console messages, shows its full-screen view and the windows it opens.
 */
public class TabChromeClient extends WebChromeClient {
    public final BrowserTab tab;
    /** The location prompt over the tab's page, made on the first request. */
    public GeolocationPermissionsPrompt geolocationPrompt;

    public TabChromeClient(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        tab.loadProgress = newProgress;
        if (tab.inForeground && tab.controller.callbacks != null) tab.controller.callbacks.updateProgress(tab);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        tab.pageState.title = title;
        tab.controller.onTabDataChanged(tab);
    }

    /**
     * A remembered answer for the origin is given at once (a remembered "share" still needs the
     * app's location permission); otherwise the prompt over the page asks.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        UrlPermission saved = UrlPermissionManager.getInstance().getPermission(origin);
        if (saved != null && saved.isRemember) {
            if (!saved.hasLocationPermission) {
                callback.invoke(origin, false, false);
            } else if (PermissionUtils.isGranted(Manifest.permission_group.LOCATION)) {
                callback.invoke(origin, true, false);
            } else {
                new PermissionUtils(Manifest.permission_group.LOCATION)
                        .callback(new GeolocationPermissionCallback(tab, callback, origin, saved)).request();
            }
            return;
        }
        if (geolocationPrompt == null) {
            geolocationPrompt = (GeolocationPermissionsPrompt) LayoutInflater.from(tab.context)
                    .inflate(R.layout.geolocation_permissions_prompt, null);
        }
        if (tab.viewContainer != null) {
            geolocationPrompt.setContentView((FrameLayout) tab.viewContainer.findViewById(R.id.webview_wrapper));
        }
        geolocationPrompt.show(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (geolocationPrompt != null) geolocationPrompt.hide();
    }

    /**
     * A window the page opens: a dialog window stands over the page in a sub-window with a close
     * button, any other window opens in a new tab. The engine gets the new web view through the
     * message's transport.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (!tab.inForeground) return false;
        WebView window;
        if (isDialog) {
            if (tab.subWebView != null) return false;
            window = new BrowserWebView(tab.context, null, 0, tab.pageState.incognito);
            tab.controller.callbacks.addSubWindow(tab, window);
            tab.controller.attachSubWindow(tab);
        } else {
            BrowserTab child = tab.controller.openTab(null, tab, true, false);
            if (child == null) return false;
            window = child.getWebView();
            child.activate();
        }
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        resultMsg.sendToTarget();
        return true;
    }

    /**
     * A message of the page's console goes to the tab's console panel (queued until the panel is
     * first shown); with the panel switched on, its header appears.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (!tab.inForeground) return false;
        ErrorConsoleView console = tab.getErrorConsole(true);
        if (console.initialized) {
            console.listView.addMessage(consoleMessage);
        } else {
            if (console.pendingMessages == null) console.pendingMessages = new Vector<>();
            console.pendingMessages.add(consoleMessage);
        }
        if (tab.controller.shouldShowErrorConsole && ErrorConsoleView.getConsoleState(console) != 1) {
            console.setConsoleState(0);
        }
        return true;
    }

    /** A page's video goes full screen over the browser, keeping the screen's orientation. */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (tab.controller.callbacks != null) {
            tab.controller.callbacks.showCustomView(view, tab.controller.activity.getRequestedOrientation(), callback);
        }
    }

    @Override
    public void onHideCustomView() {
        tab.controller.hideCustomView();
    }
}
