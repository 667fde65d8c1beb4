/*
 * Client side of a Binder interface for a media session. Stub.asInterface returns the in-process
 * implementation when queryLocalInterface finds one, and otherwise wraps the IBinder in a Proxy.
 * Proxy methods marshal their arguments into Parcels and send them with transact, writing them in
 * the order the remote side reads them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediaSessionCompat_IMediaSession extends IInterface {

    public static abstract class Stub extends Binder implements MediaSessionCompat_IMediaSession {
        public static MediaSessionCompat_IMediaSession asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
            // A local object that does not implement this interface also falls back to a Proxy, so
            // that binder is still reached through transact.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MediaSessionCompat_IMediaSession)) {
                return new Proxy(iBinder);
            }
            return (MediaSessionCompat_IMediaSession) queryLocalInterface;
        }

        public static class Proxy implements MediaSessionCompat_IMediaSession {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            public void registerCallback(IMediaControllerCallback iMediaControllerCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The interface token must be written first, because the receiving stub checks
                    // it before it reads the callback binder.
                    obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    obtain.writeStrongBinder(iMediaControllerCallback != null ? iMediaControllerCallback.asBinder() : null);
                    // Flag 0 makes this a blocking two-way call, and readException then rethrows
                    // any exception the remote side wrote into the reply.
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
