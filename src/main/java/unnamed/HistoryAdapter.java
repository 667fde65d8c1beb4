/*
 * RecyclerView adapter that shows History entries as rows with title and URL, built on
 * SelectableViewHolder with the supplied HistoryCallback. setHistories copies the given list into
 * the adapter's own list and refreshes the view. Item and header ids are taken from lastVisitTime.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseRecyclerAdapter {

    public final HistoryCallback<History> callback;
    public List<History> histories;

    public HistoryAdapter(HistoryCallback<History> callback, Context context) {
        super(context);
        this.callback = callback;
        // The adapter owns this list. setHistories clears and refills it, so the caller's list
        // object is never kept.
        this.histories = new ArrayList<>();
    }

    public void setLoading(boolean loading) {

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        // This cast relies on onCreateViewHolder producing a SelectableViewHolder for every row.
        SelectableViewHolder<History> holder = (SelectableViewHolder<History>) viewHolder;
        History bookmark = histories.get(i);
        holder.bind(bookmark);
        HistoryItemView view = holder.selectableView;
        view.setTitle(bookmark.title);
        view.setDecrip(bookmark.url);
    }

    @Override
    public long getItemId(RecyclerView.ViewHolder holder, int position) {
        SelectableViewHolder<History> viewHolder = (SelectableViewHolder<History>) holder;
        return histories.get(position).lastVisitTime;
    }

    @Override
    public long getHeaderId(RecyclerView.ViewHolder holder, int position) {
        SelectableViewHolder<History> viewHolder = (SelectableViewHolder<History>) holder;
        // A row's header id is the previous row's lastVisitTime, and the first row gets 0. For
        // example, times [300, 200, 100] give header ids 0, 300, 200.
        return position > 0 ? histories.get(position - 1).lastVisitTime : 0L;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return histories == null || histories.size() == 0 ? 0 : histories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = StringHelper.inflate(viewGroup, R.layout.item_history_view, viewGroup, false);
        SelectableViewHolder<History> viewHolder = new SelectableViewHolder<>(view, callback);
        HistoryItemView itemView = viewHolder.selectableView;
        return viewHolder;
    }

    public void setHistories(List<History> histories) {
        // A null argument is ignored and the current rows stay. An empty list clears all rows.
        if (histories != null && this.histories != null) {
            this.histories.clear();
            this.histories.addAll(histories);
            notifyDataSetChanged();
        }
    }

    public List<History> getHistories() {
        // Never returns null. The live list is returned, so changes the caller makes to it alter
        // the rows without a notify.
        return this.histories == null ? new ArrayList<>() : histories;
    }
    
}
