/*
 * Gson type token for KSResponseEntity<SDKNativeAdResponseEntity>, which lets the generic response
 * type be deserialized; it also keeps the task that created it.
 */
package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;

import com.google.gson.reflect.TypeToken;

public class NativeResponseParser extends TypeToken<KSResponseEntity<SDKNativeAdResponseEntity>> {

    public final NativeAdTask task;

    public NativeResponseParser(NativeAdTask task) {
        this.task = task;
    }

}
