/*
 * Declares a client connection's lifecycle: connect, disconnect and a connected check, queuing
 * typed API calls that are handed back, and callbacks for connection, suspension and failure.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionManager {

  void connect();

  void disconnect();

  boolean isConnected();

  <A extends ApiClient.Options, T extends ApiCall<? extends
      StatusResult, A>> T enqueue(T options);

  void onConnected(Bundle connectionHint);

  void onConnectionSuspended(int cause);

  void handleFailure(ConnectionResult result,
                     ApiClient<?> client,
                     boolean activityLoggingOnly);
}
