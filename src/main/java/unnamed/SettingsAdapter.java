/*
 * Binds SettingItem rows to a RecyclerView, using a switch layout for type 3 and a plain row for
 * every other type. Switch rows read their checked state from the saved AppConfig on each bind,
 * and other rows show a description and an arrow as the item asks. Every row's click goes to a
 * SwitchItemClickListener built with this adapter, the item, its holder and its position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;

import java.util.List;

/**
 * The settings list: switch rows (type 3) show their saved state, the others a title, an
 * optional description and an arrow (type 1).
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {
    public final List<SettingItem> items;
    public SettingsItemListener itemClickListener;

    public SettingsAdapter(List<SettingItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is the view type, so a recycled holder always carries the layout for
        // that type.
        return items.get(position).type;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 3 ? R.layout.item_setting_switch : R.layout.item_setting;
        return new SettingViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        SettingItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.itemView.setEnabled(item.enabled);
        if (item.type == 3) {
            // The config is loaded fresh on each bind. Id 114 shows exitAppWithClearHistory, and
            // any other switch shows the inverse of isScreenRotateEnable.
            AppConfig config = AppConfigHelper.loadConfig();
            // Switch rows show the state their toggle stores (see SettingsItemClickListener).
            holder.switchView.setChecked(item.id == 114 ? config.exitAppWithClearHistory : !config.isScreenRotateEnable);
            // The row's click listener handles the tap, not the switch itself.
            holder.switchView.setClickable(false);
        } else {
            holder.descriptionView.setText(item.desc);
            holder.descriptionView.setVisibility(item.desc == null ? View.GONE : View.VISIBLE);
            holder.descriptionIconView.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new SwitchItemClickListener(this, item, holder, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
