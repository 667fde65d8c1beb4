/*
 * Starts placement config requests. Each call builds a new ConfigRequestTask bound to this
 * manager's context and runs it through the inherited execute, with the entity as body and the
 * given callback for the reply.
 */
package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.base.BaseRequester;
import com.talvirio.sdk.entity.SDKConfigRequestEntity;

/**
 * Requests placement configs from the SDK's server.
 */
public class ConfigRequestManager extends BaseRequester<ConfigRequestContext> {
    public ConfigRequestManager(ConfigRequestContext context) {
        super(context);
    }

    public void request(SDKConfigRequestEntity entity, ConfigResponseCallback callback) {
        execute(ConfigRequestTask.create(context), entity, callback);
    }
}
