/*
 * A confirm dialog whose positive button is rewired once the dialog shows, so a press runs
 * listener instead of closing the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ralrilor.app.browser.R;

/**
 * Asks whether to download a file again that is already in the downloads; the confirm button runs
 * listener.
 */
public class ActionCallback extends DialogFragment {
    public static final String TAG = "ActionCallback";

    public View.OnClickListener listener;

    public static ActionCallback getInstance() {
        return new ActionCallback();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.download_exists_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, null)
                .create();
        // Set in onShow because the buttons exist only once shown; replacing their click listener
        // stops the automatic dismiss, so with a listener set the dialog stays open until that
        // listener closes it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            } else {
                dismiss();
            }
        }));
        return dialog;
    }

    /**
     * Pass true when the host may already have saved its state.
     */
    public void dismiss(boolean allowingStateLoss) {
        if (allowingStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
