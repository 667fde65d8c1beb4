/*
 * Stand-in for the embedded web engine: the engine side of an HTTP authentication challenge. The
 * stand-in answers challenges through com.ralrilor.android.webkit.HttpAuthHandler, so this is a
 * type only.
 */
package org.chromium.android_webview;

public class AwHttpAuthHandler {
}
