/*
 * Opt-in button handler for the report prompt. It saves always_send_reports_opt_in as true,
 * completes the waiter with true, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class ReportOptInClickListener implements DialogInterface.OnClickListener {
    public ReportOptInClickListener(DialogWrapper.Callback2 callback2, DialogWrapper.ResultWaiter resultWaiter) {
        this.owner = callback2;
        this.listener = resultWaiter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The owner must be a ReportPromptHolder and its store a PreferencesStore. Any other type
        // throws ClassCastException before anything is written.
        PreferencesStore preferencesStore = (PreferencesStore) ((ReportPromptHolder) this.owner).core.preferenceManager.store;
        PreferencesStore preferencesStore2 = preferencesStore;
        preferencesStore2.commit(preferencesStore2.edit().putBoolean("always_send_reports_opt_in", true));
        // The preference is committed before the waiter is completed, so code resumed by the
        // waiter runs after the write.
        this.listener.complete(true);
        dialogInterface.dismiss();
    }

    public final DialogWrapper.ResultWaiter listener;
    public final DialogWrapper.Callback2 owner;
}
