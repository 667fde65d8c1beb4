package unnamed;

import android.support.v7.widget.RecyclerView;

import com.ralrilor.app.browser.ui.main.switchtab.widget.SwitchTabRecyclerView;
import com.ralrilor.app.browser.ui.main.switchtab.widget.TabIndicateView;

/**
 * Keeps the card switcher's indicator and its card list in step: moving the indicator scrolls
 * the list, and a list that settles or snaps moves the indicator.
 */
public class TabSwitchAdapter implements TabIndicateView.OnIndicateChangeListener, SwitchTabSnapHelper.SnapListener {
    public TabIndicateView indicateView;
    public SwitchTabRecyclerView recyclerView;
    public SwitchTabSnapHelper snapHelper;
    public TabSwitchAdapter itemListener = this;
    public final RecyclerView.OnScrollListener scrollListener = new LastVisibleItemListener(this);

    public void onIndicateChanged(int index) {
        recyclerView.smoothScrollToPosition(index);
    }

    public void onLastVisibleItem(int position) {
        indicateView.setCurrentIndex(position);
    }

    @Override
    public void onSnap(int position) {
        indicateView.setCurrentIndex(position);
    }
}
