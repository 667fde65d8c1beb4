/*
 * Caches the views of one setting row so an adapter can bind title, description, icon, switch and
 * description icon without looking them up again. Any id missing from the inflated layout leaves
 * its field null, so rows lacking a switch or icon need null checks.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

public class SettingViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView descriptionView;
    public TintedImageView iconView;
    public SwitchCompat switchView;
    public ImageView descriptionIconView;

    public SettingViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.tv_setting_title);
        this.descriptionView = view.findViewById(R.id.tv_setting_desc);
        this.iconView = view.findViewById(R.id.iv_setting_icon);
        this.switchView = view.findViewById(R.id.switch_setting);
        this.descriptionIconView = view.findViewById(R.id.iv_item_setting_desc);
    }
}
