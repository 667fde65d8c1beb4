/*
 * Stand-in for the embedded web engine: the settings of one WebView. It keeps what the browser
 * sets; the user agent is sent with the stand-in's page requests.
 */
package com.ralrilor.android.webkit;

import android.content.Context;

public class WebSettings {

    private final Context context;
    private String userAgent;
    private boolean javaScriptEnabled;
    private boolean blockNetworkImage;

    public WebSettings(Context context) {
        this.context = context;
    }

    /** Android's default user agent; the system property when that is not available. */
    public synchronized String getUserAgentString() {
        if (userAgent == null) {
            try {
                userAgent = android.webkit.WebSettings.getDefaultUserAgent(context);
            } catch (RuntimeException e) {
                userAgent = null;
            }
            if (userAgent == null) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }

    /** Recorded only: no script runs. */
    public void setJavaScriptEnabled(boolean flag) {
        javaScriptEnabled = flag;
    }

    /** Recorded only: no image is fetched. */
    public void setBlockNetworkImage(boolean flag) {
        blockNetworkImage = flag;
    }
}
