package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.configration.AdUnitManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.listener.OnBannerShowListener;

/**
 * Host view of a banner. Its size code (1 = 320x50, 2 = 320x100, 3 = 300x250, 4 = smart) decides
 * the size requested for it; show has the adapter of the loaded banner's network fill it.
 */
public class NoxBannerView extends RelativeLayout {
    public int bannerSize = 1;

    public NoxBannerView(Context context) {
        super(context);
    }

    public NoxBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBannerSize() {
        return bannerSize;
    }

    /**
     * Errors (unknown banner, no adapter for its network) go to the listener with code -1.
     */
    public void show(AiadBanner banner, OnBannerShowListener listener) {
        BannerAd bannerAd = banner == null ? null : AdPlacementManager.getInstance().getCurrentImpressionBannerAd(banner.getAdId());
        if (bannerAd == null) {
            if (listener != null) {
                listener.onBannerError(-1, "ad source not available");
            }
            return;
        }
        AbstractAdapter adapter = AdUnitManager.getInstance().getAvailableAdapter(bannerAd.getNetworkSourceName());
        if (adapter == null) {
            if (listener != null) {
                listener.onBannerError(-1, "not found adapter");
            }
            return;
        }
        adapter.showBannerAd(this, bannerAd, listener);
    }
}
