/*
 * Ad listener that ignores load failures and close events; both overrides are empty.
 */
package com.ralrilor.app.feed.sdk.admob;

import com.google.android.gms.ads.AdListener;

public final class  RequestAdListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdClosed() {
    }
}
