/*
 * Asks the client's remote service to reset data for the given app info, logs failures, then runs
 * the client's afterReset.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzm;

public final class ResetDataRunnable implements Runnable {
    public final ServiceClient client;
    public final zzm appInfo;

    public ResetDataRunnable(ServiceClient client, zzm appInfo) {
        this.client = client;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        ServiceClient client = this.client;
        RemoteService service = client.service;
        // With no service it logs and returns before afterReset; a RemoteException is only logged,
        // so afterReset still runs.
        if (service == null) {
            client.getLogger().error.log("Failed to reset data on the service; null service");
            return;
        }
        try {
            service.resetData(this.appInfo);
        } catch (RemoteException e) {
            this.client.getLogger().error.log("Failed to reset data on the service", e);
        }
        this.client.afterReset();
    }
}
