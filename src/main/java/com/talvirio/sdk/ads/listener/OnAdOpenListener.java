/*
 * Receives the status result, carrying a KSAdEntity, when an ad open finishes.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.export.entity.KSAdEntity;
import com.talvirio.sdk.result.StatusResult;

public interface OnAdOpenListener {
    void finish(StatusResult<KSAdEntity> result);
}
