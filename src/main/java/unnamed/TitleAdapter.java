/*
 * Turns a list of path parts into a row of crumbs. Each part is shown in a plain padded TextView,
 * and every part after the first is prefixed with "> ". A tap reports the holder's current adapter
 * position to clickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The path of the folder browser as a row of crumbs; a tap on a crumb is handed to clickListener
 * with its position.
 */
public class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    /**
     * The list is kept by reference, not copied. Code that changes it must notify the adapter so
     * the rows match.
     */
    public final List<String> parts;
    public OnItemClickListener clickListener;

    public TitleAdapter(Context context, List<String> parts) {
        this.context = context;
        this.parts = parts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // These padding values are raw pixels, not dp.
        view.setPadding(16, 8, 16, 8);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(position == 0 ? parts.get(position) : "> " + parts.get(position));
        holder.itemView.setOnClickListener((View v) -> {
            if (clickListener != null) {
                // The position is read when the tap happens rather than when the row was bound, so
                // it stays correct after items shift. It can be RecyclerView.NO_POSITION (-1)
                // during a layout change, and TitleClickListener rejects that value.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }
}
