/*
 * Builds a ClientImpl from the given context, looper, settings and callbacks; the untyped obj
 * argument is not passed on.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends ApiClient.Factory {
  @Override
  public final ApiClient.Client create(Context context, Looper mainLooper, ClientSettings clientSettings, Object obj, Callbacks.ConnectionCallbacks connectionCallbacks, Callbacks.ConnectionFailedListener onConnectionFailedListener) {
    return new ClientImpl(context, mainLooper, clientSettings, connectionCallbacks, onConnectionFailedListener);
  }
}
