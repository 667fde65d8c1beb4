/*
 * Runnable that carries a context, an ad and a click listener so that AppUtils.resolveAndOpenAd
 * can run on the thread that AppUtils.openAdLink starts.
 */
package com.talvirio.sdk.util;

import android.content.Context;

import com.talvirio.sdk.ads.entity.NoxAd;
import com.talvirio.sdk.ads.listener.OnAdClickOpenListener;

public final class AdClickOpener implements Runnable {

    public final Context context;

    public final NoxAd ad;

    public final OnAdClickOpenListener listener;

    public AdClickOpener(Context context,
                  NoxAd ad,
                  OnAdClickOpenListener listener
    ) {
        this.context = context;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Passes 10 as maxRedirect, the limit handed on to the redirect resolver.
        AppUtils.resolveAndOpenAd(
                context,
                ad,
                listener,
                10);
    }
}
