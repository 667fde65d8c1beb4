/*
 * Click handler for a settings row. A type 3 row flips its switch and reports a toggle. Any other
 * row reports a click with its position. Each report goes out only when the adapter has a
 * listener.
 */
package unnamed;

import android.view.View;

public class SwitchItemClickListener implements View.OnClickListener {
    public final SettingsAdapter host;
    public final SettingItem item;
    public final SettingViewHolder switchHolder;
    public final int position;

    public SwitchItemClickListener(SettingsAdapter host, SettingItem item, SettingViewHolder switchHolder, int position) {
        this.host = host;
        this.item = item;
        this.switchHolder = switchHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.type == 3) {
            boolean isChecked = switchHolder.switchView.isChecked();
            // The switch is flipped before the listener is told, so the UI already shows the new
            // state when the callback runs.
            switchHolder.switchView.setChecked(!isChecked);
            SettingsItemListener listener = host.itemClickListener;
            if (listener != null) {
                boolean isOn = !switchHolder.switchView.isChecked();
                listener.onToggleChanged(isOn, item);
            }
        } else {
            SettingsItemListener listener = host.itemClickListener;
            if (listener != null) {
                // The position is the one captured when this listener was created.
                listener.onItemClick(position, item);
            }
        }
    }
}
