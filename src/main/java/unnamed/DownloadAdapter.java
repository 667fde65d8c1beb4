/*
 * Binds each download in its list to a SelectableViewHolder built on an inflated download row,
 * with one selection callback shared by all rows. When the row is a DownloadItemView, binding also
 * installs a listener, so the row can drop its download from the list and animate only that one
 * removal.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.download.DownloadItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists downloads as DownloadItemView rows that take part in the selection of callback.
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final HistoryCallback<Download> callback;
    /**
     * setDataList keeps the caller's list object itself, so removals below change that same list.
     */
    public List<Download> dataList = new ArrayList<>();

    public DownloadAdapter(Context context, HistoryCallback<Download> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setDataList(List<Download> downloads) {
        dataList = downloads;
        // Every row is rebound, since the whole list may differ.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectableViewHolder<>(LayoutInflater.from(context).inflate(R.layout.item_download_view, parent, false), callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SelectableViewHolder<Download>) holder).bind(dataList.get(position));
        if (holder.itemView instanceof DownloadItemView) {
            // A row cancelled, or whose file is gone, leaves the list.
            ((DownloadItemView) holder.itemView).setRemoveListener(download -> {
                // The position is looked up when the removal happens, not taken from the bind,
                // because earlier removals shift later rows. A download already gone from the list
                // is ignored.
                int index = dataList.indexOf(download);
                if (index >= 0) {
                    dataList.remove(index);
                    notifyItemRemoved(index);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list from setDataList counts as empty here.
        return dataList == null ? 0 : dataList.size();
    }
}
