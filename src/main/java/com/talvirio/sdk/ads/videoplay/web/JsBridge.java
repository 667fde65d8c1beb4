package com.talvirio.sdk.ads.videoplay.web;

/**
 * The object VideoWebController adds to its WebView as the JavaScript interface "NoxAd". It
 * exposes no methods, so the page can call nothing through it.
 */
public class JsBridge {
}
