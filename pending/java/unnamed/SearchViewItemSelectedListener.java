/*
 * Passes an AdapterView's item selection on to SearchView.onItemSelected.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

public class SearchViewItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final SearchView searchView;

    public SearchViewItemSelectedListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
        // Only the position is forwarded. The parent, view and row id are dropped.
        searchView.onItemSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    
}
