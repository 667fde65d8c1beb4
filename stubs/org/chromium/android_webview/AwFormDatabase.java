/*
 * Stand-in for the embedded web engine: the form-data store. The stand-in keeps no form data.
 */
package org.chromium.android_webview;

public final class AwFormDatabase {

    private AwFormDatabase() {
    }

    public static void nativeClearFormData() {
    }
}
