package com.talvirio.sdk.export.entity;

import com.talvirio.sdk.ads.entity.NoxAd;

/**
 * A banner ad handed to the host app.
 */
public class AiadBanner extends NoxAd {
}
