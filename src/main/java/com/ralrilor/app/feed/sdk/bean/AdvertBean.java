/*
 * Wraps one Google Mobile Ads native ad view so an advert can be passed around as a plain object.
 */
package com.ralrilor.app.feed.sdk.bean;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class AdvertBean {

    public UnifiedNativeAdView unifiedNativeAdView;
}
