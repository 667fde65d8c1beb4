package unnamed;

import com.ralrilor.app.browser.ui.main.switchtab.list.ListSwitchTabPage;

/**
 * Row taps switch to the tab; close taps close it. Both are ignored while the page animates.
 */
public class SwitchTabItemListener implements ListSwitchTabAdapter.OnItemListener {
    public final ListSwitchTabPage page;

    public SwitchTabItemListener(ListSwitchTabPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(int position) {
        if (ListSwitchTabPage.isAnimating(page)) return;
        ListSwitchTabPage.callSwitchToTab(page, position);
    }

    @Override
    public void onItemClose(int position) {
        if (ListSwitchTabPage.checkAnimating(page)) return;
        ListSwitchTabPage.callRemoveTab(page, position);
    }
}
