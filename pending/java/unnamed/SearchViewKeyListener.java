package unnamed;

import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class SearchViewKeyListener implements View.OnKeyListener {

    public final SearchView searchView;

    public SearchViewKeyListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // No key is handled until searchView.da is set.
        if(searchView.da == null) {
            return false;
        }

        // If the dropdown is showing with a selected item, let the suggestions handle the key.
        if (searchView.q.isPopupShowing()
                && searchView.q.getListSelection() != ListView.INVALID_POSITION) {
            return searchView.a(v, keyCode, event);
        }

        // Launch the query on an unmodified Enter key-up.
        if (!searchView.q.a()
                && event.hasNoModifiers()
                && event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            // Stops a pending long press from also firing for this Enter press.
            v.cancelLongPress();
            searchView.a(0, null, searchView.q.getText().toString());
            return true;
        }
        return false;
    }
}
