package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Adapter of a list whose rows have ids and a header id (rows with the same header id belong to
 * one group); subclasses bind their rows in bindItem.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public abstract long getItemId(RecyclerView.ViewHolder holder, int position);

    public abstract long getHeaderId(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
