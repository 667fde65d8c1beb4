/*
 * Shows a list of labels in which one position, selected, carries a visible check mark. A tap
 * moves selected to the tapped row and rebinds every row so the old check disappears. It then
 * tells the optional listener the new position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import java.util.List;

/**
 * A single-choice list of labels; the selected one shows a check mark.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    public interface OnOptionClickListener {
        void onOptionClick(int position);
    }

    public final List<String> labels;
    /**
     * Any int is accepted; a value outside 0 to labels.size() - 1, such as -1, leaves every row
     * unchecked.
     */
    public int selected;
    public OnOptionClickListener listener;

    public OptionAdapter(List<String> labels, int selected) {
        this.labels = labels;
        this.selected = selected;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.titleView.setText(labels.get(position));
        // INVISIBLE rather than GONE keeps the check's space, so labels don't shift when the
        // selection moves.
        holder.checkView.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the position given at bind time can be
            // stale once rows move.
            int pos = holder.getAdapterPosition();
            selected = pos;
            // Rebinding all rows is how the previously checked row loses its mark.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onOptionClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView checkView;

        public OptionHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_option_title);
            checkView = view.findViewById(R.id.iv_option_check);
        }
    }
}
