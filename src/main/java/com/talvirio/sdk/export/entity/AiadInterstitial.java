package com.talvirio.sdk.export.entity;

import com.talvirio.sdk.ads.entity.NoxAd;

/**
 * An interstitial ad handed to the host app.
 */
public class AiadInterstitial extends NoxAd {
}
