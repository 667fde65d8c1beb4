package com.talvirio.sdk.export.entity;

import com.talvirio.sdk.ads.entity.NoxAd;

/**
 * A rewarded video ad handed to the host app.
 */
public class AiadRewardedVideo extends NoxAd {
}
