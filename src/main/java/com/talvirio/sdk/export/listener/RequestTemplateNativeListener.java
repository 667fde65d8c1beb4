/*
 * Result of a template native request: a NoxEvent status and one native ad.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;

public interface RequestTemplateNativeListener {
    void onRequestFinish(NoxEvent event, AiadNative aiadNative);
}
