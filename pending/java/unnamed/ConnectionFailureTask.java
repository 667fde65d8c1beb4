/*
 * A task holding a failure callback; each execute builds a new ConnectionResult with a fixed code
 * and no resolution intent or message, and passes it straight to the callback.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Reports a connection failure with error code 16 to the callback.
 */
public final class ConnectionFailureTask extends ConnectTask {
    public final ApiConnection.FailureCallback callback;


    public ConnectionFailureTask(ApiManager connectionManager,
                         ConnectionManager googleApiManager,
                         ApiConnection.FailureCallback callback) {
        super(googleApiManager);
        this.callback = callback;
    }

    @Override
    public final void execute() {
        callback.onConnectionFailed(new ConnectionResult(16, null, null));
    }
}
