/*
 * Task that, when run, first enqueues a null ConnectionResult on the holder's client and then
 * sends message 1 carrying the holder's token to that client's handler.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectStep extends ConnectTask {
    public final ConnectionManager2 holder;

    public ConnectStep(ConnectionManager2 connectionManager2, ConnectionManager connectionManager) {
        super(connectionManager);
        this.holder = connectionManager2;
    }

    @Override
    public final void run() {
        ConnectionManager2 manager = holder;
        manager.client.enqueue((ConnectionResult) null);
        manager.client.handler.send(1, manager.token);
    }
}
