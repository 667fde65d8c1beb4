/*
 * Wraps a store query for the given origin and name on a MeasurementService as a Callable whose
 * value is the query result.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzm;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final MeasurementService service;
    public final zzm appInfo;
    public final String origin;
    public final String name;

    public QueryCallable(MeasurementService service, zzm appInfo, String origin, String name) {
        this.service = service;
        this.appInfo = appInfo;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        // ensureReady runs first; the manager is then fetched again, and the store's query result
        // is returned unchanged.
        MeasurementService.getManager(this.service).ensureReady();
        return MeasurementService.getManager(this.service).getStore().query(this.appInfo.a, this.origin, this.name);
    }
}
