/*
 * Declares show, dismiss and visibility checks for a popup backed by a ListView.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {
    public void dismiss();

    public ListView getListView();

    public boolean isShowing();

    public void show();
}
