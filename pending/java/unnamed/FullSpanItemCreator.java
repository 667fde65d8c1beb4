/*
 * Parcelable creator that rebuilds StaggeredGridLayoutManager full-span items from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.StaggeredGridLayoutManager;

public final class FullSpanItemCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // The array element type is FullSpanItem, so the result can be cast to FullSpanItem[].
        return new StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem(parcel);
    }
}
