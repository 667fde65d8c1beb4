/*
 * Keeps a ListView-typed reference to the same view that is passed up to ViewHelper.
 */
package unnamed;

import android.widget.ListView;

public class ListViewHelper extends ViewHelper {

    public final ListView listView;

    public ListViewHelper(ListView listView2) {
        super(listView2);
        this.listView = listView2;
    }
}
