/*
 * Stand-in for the embedded web engine: a page's request for a permission. No script runs in the
 * stand-in, so no page asks; this is a type only.
 */
package org.chromium.android_webview.permission;

public class AwPermissionRequest {
}
