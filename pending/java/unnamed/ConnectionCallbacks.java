/*
 * Callbacks for a connection that succeeds with a Bundle, is suspended with a cause and flag, or
 * fails with a ConnectionResult.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks {
    public void onConnectionSuspended(int cause, boolean flag);

    public void onConnected(Bundle bundle);

    public void onConnectionFailed(ConnectionResult connectionResult);
}
