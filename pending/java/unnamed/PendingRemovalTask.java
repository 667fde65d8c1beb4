/*
 * Runnable that hands each holder in one batch list to the animator's animateItem, then empties
 * that batch and removes it from the animator's pendingLists.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class PendingRemovalTask implements Runnable {
    public final ListItemAnimator adapter;
    public final ArrayList pendingViews;

    public PendingRemovalTask(ListItemAnimator adapter2, ArrayList arrayList) {
        this.adapter = adapter2;
        this.pendingViews = arrayList;
    }

    @Override
    public void run() {
        // The raw list is cast so that each element reaches animateItem typed as RecyclerView.w.
        Iterator<RecyclerView.w> it = ((ArrayList<RecyclerView.w>) this.pendingViews).iterator();
        while (it.hasNext()) {
            this.adapter.animateItem(it.next());
        }
        this.pendingViews.clear();
        // The batch leaves pendingLists only after every holder in it has been passed to
        // animateItem and the list has been cleared.
        this.adapter.pendingLists.remove(this.pendingViews);
    }
}
