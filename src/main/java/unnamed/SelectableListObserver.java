/*
 * Keeps a selectable list's empty view in step with its adapter. A full data change checks the
 * item count and switches visibility directly. Inserts and removals defer to the layout's own
 * update method.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.browser.widget.selection.SelectableListLayout;

public class SelectableListObserver extends RecyclerView.AdapterDataObserver {
    public final SelectableListLayout mListLayout;

    public SelectableListObserver(SelectableListLayout listLayout) {
        mListLayout = listLayout;
    }

    @Override
    public void onChanged() {
        // With zero items, the empty view replaces the list and the toolbar shadow is hidden. With
        // items, the shadow's visibility is left as it was.
        if (SelectableListLayout.getAdapter(mListLayout).getItemCount() == 0) {
            SelectableListLayout.getEmptyView(mListLayout).setVisibility(View.VISIBLE);
            SelectableListLayout.getRecyclerView(mListLayout).setVisibility(View.GONE);
            SelectableListLayout.getToolbarShadow(mListLayout).setVisibility(View.GONE);
        } else {
            SelectableListLayout.getEmptyView(mListLayout).setVisibility(View.GONE);
            SelectableListLayout.getRecyclerView(mListLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        SelectableListLayout.updateEmptyViewVisibility(mListLayout);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        SelectableListLayout.updateEmptyViewVisibility(mListLayout);
    }

}
