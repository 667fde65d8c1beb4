/*
 * Ad event listener whose overrides for load failure, opening, leaving the app and closing all do
 * nothing.
 */
package com.ralrilor.app.feed.sdk.admob;

import com.google.android.gms.ads.AdListener;

public final class InstallAdListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdClosed() {
    }
}
