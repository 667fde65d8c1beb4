/*
 * Wraps a caller's ConfigCallback so each config outcome clears the placement's in-flight flag and
 * logs success or failure with the start time. Failures re-request the placement until the shared
 * retry count reaches three, and only then is the caller told.
 */
package com.talvirio.sdk.crazycache.config;

import com.talvirio.sdk.other.FirebaseLog;

public class RetryCallback implements ConfigCallback {
  public final AdConfigManager manager;
  public final String placementId;
  public final ConfigCallback callback;
  public final long startTime;

  public RetryCallback(
      AdConfigManager manager, String placementId, ConfigCallback callback, long startTime) {
    this.manager = manager;
    this.placementId = placementId;
    this.callback = callback;
    this.startTime = startTime;
  }

  @Override
  public void onSuccess() {
    manager.setRequesting(placementId, false);
    // Success resets the shared retry count, so a later failure starts a new run of retries.
    manager.setRetryCount(0);
    if (callback != null) {
      callback.onSuccess();
    }
    FirebaseLog.getInstance().trackSDKConfigRequest(placementId, 1, startTime);
  }

  @Override
  public void onFailure() {
    manager.setRequesting(placementId, false);
    FirebaseLog.getInstance().trackSDKConfigRequest(placementId, 0, startTime);

    // The count lives on the manager and is shared by every placement; failures at counts 0, 1 and
    // 2 each retry, and at 3 the count resets to 0 and the caller's onFailure runs.
    if (manager.getRetryCount() < 3) {
      manager.incrementRetryCount();
      manager.requestConfig(placementId, callback);
    } else {
      manager.setRetryCount(0);
      if (callback != null) callback.onFailure();
    }
  }
}
