/*
 * Ad listener whose load-failure and close overrides are empty, ignoring both events.
 */
package com.ralrilor.app.feed.sdk.admob;

import com.google.android.gms.ads.AdListener;

public final class  SmallAdListener extends AdListener {


  @Override
  public final void onAdFailedToLoad(int errorCode) {
  }

  @Override
  public final void onAdClosed() {
  }
}
