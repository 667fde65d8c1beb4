/*
 * Stand-in for the embedded web engine: URL helpers, handed on to Android's own
 * android.webkit.URLUtil.
 */
package com.ralrilor.android.webkit;

public final class URLUtil {

    private URLUtil() {
    }

    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public static boolean isAboutUrl(String url) {
        return android.webkit.URLUtil.isAboutUrl(url);
    }

    public static boolean isDataUrl(String url) {
        return android.webkit.URLUtil.isDataUrl(url);
    }

    public static boolean isHttpsUrl(String url) {
        return android.webkit.URLUtil.isHttpsUrl(url);
    }
}
