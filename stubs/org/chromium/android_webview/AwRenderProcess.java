/*
 * Stand-in for the embedded web engine: a renderer process. The stand-in starts none, so this is
 * a type only.
 */
package org.chromium.android_webview;

public class AwRenderProcess {
}
