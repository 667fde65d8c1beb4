/*
 * Stand-in for the embedded web engine: the second client of a WebView. The stand-in tells it the
 * load progress and the page title.
 */
package com.ralrilor.android.webkit;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Called by whoever shows a full-screen view when that view is hidden. */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
