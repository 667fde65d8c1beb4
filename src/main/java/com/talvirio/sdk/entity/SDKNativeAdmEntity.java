package com.talvirio.sdk.entity;

/**
 * Native ad of an interstitial reply, in the same form as a native ad.
 */
public class SDKNativeAdmEntity extends SDKNativeAd {
}
