/*
 * Parcelable creator that rebuilds StaggeredGridLayoutManager.SavedState objects from a Parcel and
 * allocates arrays of that type for unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.StaggeredGridLayoutManager;

public final class SavedStateCreator3 implements Parcelable.Creator {
    /**
     * 实现读入SavedState信息的功能
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new StaggeredGridLayoutManager.SavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new StaggeredGridLayoutManager.SavedState[size];
    }
}
