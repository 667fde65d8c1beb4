/*
 * Abstract base for a pager's page source. Subclasses must supply the page count, create and
 * destroy page objects, and say which view belongs to which object. Every other hook has a fixed
 * default: position -1 for each object, no titles, full width per page and no saved state.
 * registerDataSetObserver discards its argument, so dataSetObservable never gains observers
 * through this class.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
    public final DataSetObservable dataSetObservable;

    public PagerAdapterBase() {
        super();
        this.dataSetObservable = new DataSetObservable();
    }

    public abstract int getCount();

    public int getItemPosition(Object object) {
        return -1;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public float getPageWidth(int i) {
        // 1.0f means each page takes the full container width unless a subclass returns a
        // fraction.
        return 1.0f;
    }

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // the observer is not kept
        synchronized (this) {
        }
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(ViewGroup viewGroup) {
    }

    public void finishUpdate(ViewGroup viewGroup) {
    }

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
    }
}
