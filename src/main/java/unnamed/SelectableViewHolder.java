/*
 * RecyclerView holder whose item view must itself be a HistoryItemView. The constructor gives that
 * view the selection delegate, and bind passes each item to the view.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SelectableViewHolder<E> extends RecyclerView.ViewHolder {

    public HistoryItemView<E> selectableView;

    @SuppressWarnings("unchecked")
    public SelectableViewHolder(View itemView, HistoryCallback<E> selectionDelegate) {
        super(itemView);
        // Unchecked cast: an item view of another type throws ClassCastException here.
        this.selectableView = (HistoryItemView<E>) itemView;
        this.selectableView.setSelectionDelegate(selectionDelegate);
    }

    public void bind(E item) {
        selectableView.setItem(item);
    }
}
