/*
 * Binds each NamedFlag to a row showing its name and a check box. The check box writes straight
 * into the item's enabled field and reports the row's position to the optional listener. A tap
 * anywhere on the row toggles the box, which then takes the same path.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import java.util.List;

/**
 * A list of named check boxes, e.g. the quit dialog's "clear history on exit" and "don't remind".
 * Checking a row updates its flag and tells the listener the row's position.
 */
public class QuitOptionAdapter extends RecyclerView.Adapter<QuitOptionAdapter.OptionHolder> {
    public final List<NamedFlag> items;
    public OnCheckedChangeListener onCheckedChangeListener;

    public QuitOptionAdapter(List<NamedFlag> items) {
        this.items = items;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quit_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        NamedFlag item = items.get(position);
        holder.nameView.setText(item.name);
        // A recycled holder still carries the previous item's listener. Without clearing it,
        // setChecked here would write this item's state into the old item and report a false
        // change to onCheckedChangeListener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.enabled);
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            item.enabled = isChecked;
            if (onCheckedChangeListener != null) {
                // The position is read when the change happens, not captured at bind time, so it
                // stays right after rows move.
                onCheckedChangeListener.onCheckedChanged(holder.getAdapterPosition(), isChecked);
            }
        });
        // toggle fires the check box's change listener, so row taps and direct box taps update the
        // flag the same way.
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final CheckBox checkBox;

        public OptionHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_quit_option_name);
            checkBox = itemView.findViewById(R.id.cb_quit_option);
        }
    }
}
