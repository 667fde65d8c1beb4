/*
 * Keeps a switch's current checked state across view-state restoration without notifying anyone.
 * The listener set through setOnCheckedChangeListener is detached while the saved state is
 * applied. Any change from that state is undone, and then the listener is reattached.
 */
package com.ralrilor.app.browser.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import android.support.v7.appcompat.R;

public class SwitchCompatEx extends SwitchCompat {
    public OnCheckedChangeListener onCheckedChangeListener;

    public SwitchCompatEx(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.switchStyle);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Calling super bypasses the override, so the field still holds the listener for
        // reattaching.
        super.setOnCheckedChangeListener(null);
        final boolean isCheck = isChecked();
        super.onRestoreInstanceState(state);
        if (isCheck != isChecked()) {
            setChecked(isCheck);
        }
        super.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
