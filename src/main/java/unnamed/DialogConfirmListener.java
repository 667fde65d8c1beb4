/*
 * Cancels a pending HTTP auth request when the dialog button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final HttpAuthDialog owner;

    public DialogConfirmListener(HttpAuthDialog host) {
        this.owner = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is read at click time, so one set after construction is still used. It must
        // be an HttpAuthCancelTask, or the cast fails.
        HttpAuthDialog.Callback2 callback2 = owner.callback;
        if (callback2!=null) {
            ((HttpAuthCancelTask) callback2).cancel();
        }
    }
}
