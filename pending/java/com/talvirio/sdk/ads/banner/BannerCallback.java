package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;

import unnamed.ResponseType;

// Carries the generic response type used when parsing the banner response
public class BannerCallback extends ResponseType<KSResponseEntity<SDKBannerAdResponseEntity>> {

    public final BannerRequestTask request;

    public BannerCallback(BannerRequestTask request) {
        this.request = request;
    }
}
