/*
 * Stand-in for the embedded web engine: a response a WebViewClient may give instead of the
 * network's. The stand-in fetches only the main page and never asks for one.
 */
package com.ralrilor.android.webkit;

import java.io.InputStream;

public class WebResourceResponse {
    public final String mimeType;
    public final String encoding;
    public final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }
}
