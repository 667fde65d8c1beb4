package com.talvirio.sdk.open.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvirio.sdk.ads.listener.OnAdOpenListener;
import com.talvirio.sdk.export.entity.KSAdEntity;
import com.talvirio.sdk.result.StatusResult;

/**
 * Opens market:// links in the store app. The listener gets status 2031 when the store opened and
 * 2032 when no app could take the link.
 */
public class MarketLauncher {
    public static MarketLauncher instance;

    public static synchronized MarketLauncher getInstance() {
        if (instance == null) {
            instance = new MarketLauncher();
        }
        return instance;
    }

    public void openMarket(Context context, String url, OnAdOpenListener listener) {
        int status;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            status = 2031;
        } catch (Exception e) {
            status = 2032;
        }
        if (listener != null) {
            listener.finish(new StatusResult<KSAdEntity>(status));
        }
    }
}
