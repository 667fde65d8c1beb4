/*
 * Base binder stub for the certificates interface. Its asInterface turns a raw IBinder into a
 * CertificatesApi, either local or proxied.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CertificatesApiStub extends BinderStub implements CertificatesApi {
    public static CertificatesApi asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder from the same process returns its local implementation directly. Otherwise the
        // binder is wrapped in a proxy that makes the remote calls.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if (queryLocalInterface instanceof CertificatesApi) {
            return (CertificatesApi) queryLocalInterface;
        }
        return new CertificatesApiProxy(iBinder);
    }

    protected CertificatesApiStub() {
        // This descriptor must match the one in asInterface, or the local lookup never succeeds.
        super("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
