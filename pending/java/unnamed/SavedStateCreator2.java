/*
 * Parcelable creator that rebuilds TextInputLayout.SavedState objects from a parcel. The
 * one-argument form passes a null class loader. newArray returns a SavedState array rather than an
 * Object array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;

public final class SavedStateCreator2 implements Parcelable.ClassLoaderCreator
{
    @Override
    public Object createFromParcel(final Parcel parcel, final ClassLoader classLoader) {
        return new TextInputLayout.SavedState(parcel, classLoader);
    }
    
    @Override
    public Object[] newArray(final int n) {
        return new TextInputLayout.SavedState[n];
    }
    
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return new TextInputLayout.SavedState(parcel, null);
    }
}
