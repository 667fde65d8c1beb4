package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKBannerAdResponseEntity;

import com.google.gson.reflect.TypeToken;

// Carries the generic response type used when parsing the banner response
public class BannerCallback extends TypeToken<KSResponseEntity<SDKBannerAdResponseEntity>> {

    public final BannerRequestTask request;

    public BannerCallback(BannerRequestTask request) {
        this.request = request;
    }
}
