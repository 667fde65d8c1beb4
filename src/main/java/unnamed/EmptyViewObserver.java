/*
 * Keeps a HistoryPanel's rightMenuView and emptyView matched to its adapter's item count: a full
 * change toggles both, a removal only the menu.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public final HistoryPanel owner;

    public EmptyViewObserver(HistoryPanel historyPanel) {
        owner = historyPanel;
    }

    @Override
    public void onChanged() {
        if (owner.adapter.getItemCount() == 0) {
            owner.rightMenuView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            owner.rightMenuView.setVisibility(View.VISIBLE);
            owner.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemRangeRemoved(int i, int i1) {
        if (owner.adapter.getItemCount() == 0) {
            owner.rightMenuView.setVisibility(View.GONE);
        } else {
            owner.rightMenuView.setVisibility(View.VISIBLE);
        }
    }
}
