/*
 * A Parcelable.Creator that rebuilds FragmentManagerState objects from a Parcel and allocates
 * FragmentManagerState arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentManagerStateCreator implements Parcelable.Creator {
    public FragmentManagerStateCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // How fields are read is left to FragmentManagerState's Parcel constructor.
        return new FragmentManagerState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new FragmentManagerState[size];
    }
}
