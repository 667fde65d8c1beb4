package unnamed;

import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

/**
 * Card taps open the tab; close taps remove it. Both are ignored while the page is busy.
 */
public class CardAdapterListener implements CardAdapter.Listener {
    public final CardSwitchTabPage page;

    public CardAdapterListener(CardSwitchTabPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(int position) {
        if (page.isBusy) return;
        CardSwitchTabPage.openTabAt(page, position);
    }

    @Override
    public void onItemDelete(int position, TabViewHolder holder) {
        if (page.isBusy) return;
        CardSwitchTabPage.deleteItem(page, position, holder);
    }
}
