package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.base.result.ResultListener;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

/**
 * Result of initialising placements.
 */
public interface OnInitListener extends ResultListener<SSPConfigurationEntity> {
}
