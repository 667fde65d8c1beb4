/*
 * Stand-in for the embedded web engine: the answer to an HTTP authentication challenge. The
 * stand-in hands a WebViewClient one of these when a page answers 401 with a Basic challenge:
 * proceed fetches the page again with the credentials, cancel ends the load with the 401 page.
 */
package com.ralrilor.android.webkit;

public class HttpAuthHandler {

    public void proceed(String username, String password) {
    }

    public void cancel() {
    }
}
