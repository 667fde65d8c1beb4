/*
 * Logs the outcome of opening a rewarded video ad's link under RewardedContext's tag; neither
 * method uses the held context.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;
import com.talvirio.sdk.util.LogUtils;

/**
 * Result of opening a rewarded video ad's link; only logged.
 */
public class RewardOpenUrlCallback implements OnAdClickOpenListener {
    public final RewardedContext context;

    public RewardOpenUrlCallback(RewardedContext context) {
        this.context = context;
    }

    @Override
    public void openSuccess() {
        LogUtils.logDebug(RewardedContext.TAG, "open url success");
    }

    @Override
    public void openFailed(int code, String message) {
        // Only the code is logged; the message is dropped.
        LogUtils.logDebug(RewardedContext.TAG, "open url failed:" + code);
    }
}
