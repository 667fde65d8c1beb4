/*
 * Stand-in for the embedded web engine: the store of form data and saved logins. The stand-in
 * keeps no form data, so this is a type only.
 */
package com.ralrilor.android.webview.chromium;

public class WebViewDatabaseAdapter {
}
