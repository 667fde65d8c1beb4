/*
 * Reports the last completely visible item to the adapter's item listener each time scrolling
 * comes to rest.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LastVisibleItemListener extends RecyclerView.OnScrollListener {
    public final TabSwitchAdapter host;

    public LastVisibleItemListener(TabSwitchAdapter tabSwitchAdapter) {
        this.host = tabSwitchAdapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. The layout manager is read from the adapter's
        // RecyclerView, not the one passed in, and only a LinearLayoutManager is handled. A result
        // of -1 means no item is fully visible, so nothing is reported.
        if (newState == 0) {
            RecyclerView.LayoutManager manager = host.recyclerView.getLayoutManager();
            if (manager != null && (manager instanceof LinearLayoutManager)) {
                int lastVisibleItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
                if (lastVisibleItem != -1) {
                    host.itemListener.onLastVisibleItem(lastVisibleItem);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
