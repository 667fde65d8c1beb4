/*
 * Stand-in for the embedded web engine: a request the engine is about to make, as shown to a
 * WebViewClient.
 */
package com.ralrilor.android.webkit;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
