/*
 * Builder for a DataHolder over the given column names, passing null for its other two arguments.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderBuilder extends DataHolder.a {
    public DataHolderBuilder(String[] columns, String name) {
        super(columns, null, null);
    }
}
