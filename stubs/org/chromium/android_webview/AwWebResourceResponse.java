/*
 * Stand-in for the embedded web engine: the engine side of a response given instead of the
 * network's. The stand-in never asks for one, so this is a type only.
 */
package org.chromium.android_webview;

public class AwWebResourceResponse {
}
