/*
 * Builds a settings row from view_item_switch_setting with a title and a SwitchCompat. A tap
 * anywhere on the row flips the switch. Check changes from a row tap, a direct tap or setChecked
 * all go through the switch, so its listener set by setOnCheckedChangeListener sees each of them.
 */
package com.ralrilor.app.browser.ui.setting.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

public class SwitchSettingItemView extends FrameLayout {

    public TextView titleView;
    public SwitchCompat switchView;
    public View rootView;

    public SwitchSettingItemView(Context context) {
        this(context, null, 0);
    }

    public SwitchSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_switch_setting, this, false);
        titleView = rootView.findViewById(R.id.tv_setting_title);
        switchView = rootView.findViewById(R.id.switch_setting);
        // Toggling through setChecked fires the switch's OnCheckedChangeListener for row taps just
        // as for taps on the switch itself.
        rootView.setOnClickListener(v-> switchView.setChecked(!switchView.isChecked()));
        addView(rootView);
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A ViewGroup does not pass setEnabled on to its children, so the row and switch are set
        // explicitly; a disabled row no longer runs its click listener and cannot toggle the
        // switch.
        rootView.setEnabled(enabled);
        switchView.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
