/*
 * Parcelable creator that rebuilds a BackStackState from a Parcel and allocates typed
 * BackStackState arrays for unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.BackStackState;

public final class BackStackStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return new BackStackState(parcel);
    }

    @Override
    public Object[] newArray(final int n) {
        return new BackStackState[n];
    }
}
