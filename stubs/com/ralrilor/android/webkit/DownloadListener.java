/*
 * Stand-in for the embedded web engine: told that a URL the view loaded answered with something
 * to save rather than a page to show (an attachment, or a type the engine does not render).
 */
package com.ralrilor.android.webkit;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength);
}
