/*
 * Rebuilds an AbsSavedState from a Parcel whose parent state must be null, returning
 * AbsSavedState.a rather than a new object and throwing if a non-null state is read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<AbsSavedState> {
    @Override
    public AbsSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        Parcelable superState = parcel.readParcelable(classLoader);

        if (superState != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.a;
    }

    @Override
    public AbsSavedState[] newArray(int i) {
        return new AbsSavedState[i];
    }

    @Override
    public AbsSavedState createFromParcel(Parcel parcel) {
        // Delegates with a null class loader, so readParcelable uses its default loader.
        return this.createFromParcel(parcel, null);
    }
}
