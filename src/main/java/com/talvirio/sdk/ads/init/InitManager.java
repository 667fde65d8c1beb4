package com.talvirio.sdk.ads.init;

import com.talvirio.sdk.base.BaseRequester;

/**
 * Requester of the init context.
 */
public class InitManager extends BaseRequester<InitContext> {
    public InitManager(InitContext context) {
        super(context);
    }
}
