/*
 * Exposes an ApiClient as a ConnectionState. Connection status is read live from the client on
 * each call, and no connection hint is ever supplied.
 */
package unnamed;

import android.os.Bundle;

public final class ClientConnectionAdapter implements ClientEventManager.ConnectionState {
    public final ApiClient client;

    public ClientConnectionAdapter(ApiClient client) {
        this.client = client;
    }

    @Override
    public final Bundle getConnectionHint() {
        return null;
    }

    @Override
    public final boolean isConnected() {
        return client.isConnected();
    }
}
