package unnamed;

import android.view.View;

/**
 * Cancel in the omnibox's clear-all-data sheet: closes the sheet without clearing.
 */
public class ClearDataCancelListener implements View.OnClickListener {
    public final ClearAllDataAction action;
    public final BottomDialog dialog;

    public ClearDataCancelListener(ClearAllDataAction action, BottomDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
