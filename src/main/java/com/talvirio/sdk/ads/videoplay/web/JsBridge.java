package com.talvirio.sdk.ads.videoplay.web;

/**
 * The object VideoWebController adds to its WebView as the JavaScript interface "NoxAd". The
 * first commit names no method the controller page calls, so it exposes none.
 */
public class JsBridge {
}
