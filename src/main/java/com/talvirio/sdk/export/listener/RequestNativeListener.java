/*
 * Result of a native request: a NoxEvent status and a list of native ads.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;
import java.util.List;

public interface RequestNativeListener {
    void onRequestFinish(NoxEvent event, List<AiadNative> natives);
}
