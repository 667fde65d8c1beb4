/*
 * Binds each TaskRecord in items to a row, using the record's key as the address and also as the
 * title when the title is empty. Selection only changes colour: selectedIndex is set from outside,
 * and -1 highlights no row. Clicks go to onItemListener, which may be null, with the row's current
 * adapter position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import java.util.List;

/**
 * The rows of the list-mode tab switcher: each shows its tab's title and address, the current tab
 * highlighted. A tap switches to the tab, the close button closes it.
 */
public class ListSwitchTabAdapter extends RecyclerView.Adapter<ListSwitchTabAdapter.RowHolder> {
    public final Context context;
    public final List<TaskRecord> items;
    public int selectedIndex = -1;
    public OnItemListener onItemListener;

    public ListSwitchTabAdapter(Context context, List<TaskRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_switch_tab_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        TaskRecord record = items.get(position);
        holder.titleView.setText(TextUtils.isEmpty(record.title) ? record.key : record.title);
        holder.urlView.setText(record.key);
        // The selected row uses the incognito purple text colour; other rows follow
        // ScreenshotSettings.isNightMode as read at bind time, so a theme change shows only once
        // rows are bound again.
        int textColor = position == selectedIndex ? R.color.incognito_purple_text_color
                : ScreenshotSettings.isNightMode ? R.color.textcolor_main_dark : R.color.textcolor_main_light;
        holder.titleView.setTextColor(context.getResources().getColor(textColor));
        // The position is read when the click happens, not captured at bind time, so it stays
        // right after rows move; a row already removed reports RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null) onItemListener.onItemClick(holder.getAdapterPosition());
        });
        holder.closeButton.setOnClickListener(v -> {
            if (onItemListener != null) onItemListener.onItemClose(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemListener {
        void onItemClick(int position);

        void onItemClose(int position);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView urlView;
        public final ImageView closeButton;

        public RowHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_switch_tab_list_title);
            urlView = itemView.findViewById(R.id.tv_item_switch_tab_list_url);
            closeButton = itemView.findViewById(R.id.iv_item_switch_tab_list_close);
        }
    }
}
