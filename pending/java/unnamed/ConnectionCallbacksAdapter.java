package unnamed;

import android.os.Bundle;

/**
 * Adapter that transforms APIs for connection callbacks. This adapter forwards all methods to the
 * bound completion listeners, unmodified.
 */
public final class ConnectionCallbacksAdapter implements ApiClientHelper.ConnectionCallbacks {

  /**
   * Fixed at construction and never checked for null, so a null delegate fails on the first
   * callback.
   */
  public final ClientHelper.Listener callbacks;

  /**
   * Constructs a connection listener adapter for the bound callbacks delegate. Once set, this
   * delegate will be used for all invocations of callback listener methods.
   *
   * @param delegate The delegate callbacks listener to adapt.
   */
  public ConnectionCallbacksAdapter(ClientHelper.Listener delegate) {

    callbacks = delegate;
  }

  @Override
  public final void onConnected(Bundle connectionHint) {

    // Passed on unchanged, including a null hint.
    callbacks.onConnected(connectionHint);
  }

  @Override
  public final void onConnectionSuspended(int cause) {

    callbacks.onConnectionSuspended(cause);
  }
}
