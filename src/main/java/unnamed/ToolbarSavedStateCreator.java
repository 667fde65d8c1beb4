/*
 * Recreates Toolbar.SavedState from a Parcel for the Parcelable framework. The overload without a
 * class loader passes null, and newArray builds the typed array the framework asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;

public final class ToolbarSavedStateCreator implements Parcelable.ClassLoaderCreator<Toolbar.SavedState> {

    @Override
    public Toolbar.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new Toolbar.SavedState(in, loader);
    }

    @Override
    public Toolbar.SavedState createFromParcel(Parcel in) {
        return new Toolbar.SavedState(in, null);
    }

    @Override
    public Toolbar.SavedState[] newArray(int size) {
        return new Toolbar.SavedState[size];
    }
}
