/*
 * Forwards a dialog button click to the owning DialogMessageHandler, passing whether this listener
 * stands for the positive choice and the message fixed at construction; the dialog and button
 * index are ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

public class DialogClickListener implements DialogInterface.OnClickListener {

    public final DialogMessageHandler owner;
    public final boolean positive;
    public final Message message;

    public DialogClickListener(DialogMessageHandler owner, boolean positive, Message message) {
        this.owner = owner;
        this.positive = positive;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onDialogResult(positive, message);
    }
}
