/*
 * Result of a banner request: a NoxEvent status and the banner.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.entity.NoxEvent;

public interface RequestBannerListener {
    void onRequestFinish(NoxEvent event, AiadBanner banner);
}
