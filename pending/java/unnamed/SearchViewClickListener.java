/*
 * Dispatches a click to one SearchView method, chosen by which of five SearchView fields holds the
 * clicked view.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;

public class SearchViewClickListener implements View.OnClickListener {

    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // Handle the clicks
        if (v == searchView.u) {
            searchView.g();
        } else if (v == searchView.w) {
            searchView.f();
        } else if (v == searchView.v) {
            searchView.h();
        } else if (v == searchView.x) {
            searchView.j();
        } else if (v == searchView.q) {
            searchView.c();
        }
    }
}
