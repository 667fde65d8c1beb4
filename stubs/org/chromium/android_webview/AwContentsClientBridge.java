/*
 * Stand-in for the embedded web engine: the bridge that passes page events to the contents
 * client. Only its client-certificate request type is named by callers; the stand-in never makes
 * one.
 */
package org.chromium.android_webview;

public class AwContentsClientBridge {

    /** A server's request for a client certificate. */
    public static class a {
    }
}
