/*
 * Stand-in for the embedded web engine: the second client of a WebView. The stand-in tells it the
 * load progress and the page title. The hooks a page's script or video raises (location request,
 * console message, full-screen view, a new window) are never called by the stand-in, since no
 * script runs and nothing plays; the defaults do what a client that overrides nothing gets.
 */
package com.ralrilor.android.webkit;

import android.os.Message;
import android.view.View;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    /** Called by whoever shows a full-screen view when that view is hidden. */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
