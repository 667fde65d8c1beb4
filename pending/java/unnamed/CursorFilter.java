package unnamed;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filter implementation that uses a {@link CursorFilter.CursorSource}
 * to do the filtering.
 */
public class CursorFilter extends Filter {

    /**
     * An object willing to provide a Cursor representing query results, as well
     * as converting said Cursor to a string
     */
    interface CursorSource {
    }

    /**
     * CursorSource declares no methods, so source must be both a QueryCursorAdapter and a
     * CursorListAdapter, or the casts throw.
     */
    public CursorSource source;

    public CursorFilter(CursorSource source) {
    	this.source = source;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((QueryCursorAdapter) source).convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // Filter runs this on a worker thread. A null cursor gives a count of 0 and null values.
        Cursor cursor = ((QueryCursorAdapter) source).runQuery(constraint);
        FilterResults results = new FilterResults();

        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = ((CursorListAdapter) source).cursor;

        // The adapter swaps cursors only for a new non-null one. A null result or the same cursor
        // leaves the current cursor in place.
        if (results.values != null && results.values != oldCursor) {
        	((QueryCursorAdapter) source).changeCursor((Cursor) results.values);
        }
    }
}
