/*
 * Dialog button listener that reports a positive answer. Whichever button index is pressed, it
 * completes the waiting ResultWaiter with true and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DialogWrapper.ResultWaiter waiter;

    public ConfirmClickListener(DialogWrapper.ResultWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.waiter.complete(true);
        dialogInterface.dismiss();
    }
}
