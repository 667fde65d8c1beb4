/*
 * Clears the cursor of the SearchView's P field when it holds a FilterCursorSource; any other
 * value, including null, is left alone.
 */
package unnamed;

import android.support.v7.widget.SearchView;

public class SearchViewSuggestionsRunnable implements Runnable {
    public final SearchView searchView;

    public SearchViewSuggestionsRunnable(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        CursorState state = searchView.P;
        if (state != null && (state instanceof FilterCursorSource)) {
            state.setCursor(null);
        }
    }
}
