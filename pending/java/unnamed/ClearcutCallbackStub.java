/*
 * Receives binder transactions for the clearcut logger callbacks interface, whose descriptor is
 * passed to BinderStub by the constructor. dispatchTransaction picks a branch from the transaction
 * code and reads that transaction's arguments from the parcel. Only code 1 hands its result on.
 * Every other known code throws once its arguments are read, and an unknown code returns false.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.clearcut.zzc;
import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.data.DataHolder;

/**
 * Binder stub for IClearcutLoggerCallbacks. Only the first transaction is supported; the
 * others read their arguments and throw.
 */
public abstract class ClearcutCallbackStub extends BinderStub implements CallbackInterface {


    /**
     * The descriptor string must match the one the remote side writes, because it names the
     * interface these transactions belong to.
     */
    public ClearcutCallbackStub() {
        super("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        boolean returnValue = true;
        switch (code) {
            // Casts this to LogEventCallbacks, so a concrete subclass must be that type or this
            // throws ClassCastException. The decoded Status is cast to StatusResult and passed to
            // the pending result's a method.
            case 1:
                Status status = ParcelUtil.createParcelable(parcel, Status.CREATOR);
                ((BasePendingResult) ((LogEventCallbacks) this).pendingResult).a((StatusResult) status);
                break;
            case 2:
                // The arguments are read in the order the caller wrote them, here a single Status,
                // before the throw.
                ParcelUtil.createParcelable(parcel, Status.CREATOR);
                throw new UnsupportedOperationException();
            case 3:
                ParcelUtil.createParcelable(parcel, Status.CREATOR);
                parcel.readLong();
                throw new UnsupportedOperationException();
            case 4:
                ParcelUtil.createParcelable(parcel, Status.CREATOR);
                throw new UnsupportedOperationException();
            case 5:
                ParcelUtil.createParcelable(parcel, Status.CREATOR);
                parcel.readLong();
                throw new UnsupportedOperationException();
            case 6:
                ParcelUtil.createParcelable(parcel, Status.CREATOR);
                parcel.createTypedArray(
                        zze.CREATOR);
                throw new UnsupportedOperationException();
            case 7:
                ParcelUtil.createParcelable(parcel, DataHolder.CREATOR);
                throw new UnsupportedOperationException();
            case 8:
                ParcelUtil.createParcelable(parcel, Status.CREATOR);
                ParcelUtil.createParcelable(parcel, zzc.CREATOR);
                throw new UnsupportedOperationException();
            case 9:
                ParcelUtil.createParcelable(parcel, Status.CREATOR);
                ParcelUtil.createParcelable(parcel, zzc.CREATOR);
                throw new UnsupportedOperationException();
            // Returning false tells the binder layer that this stub did not handle the code.
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }
}
