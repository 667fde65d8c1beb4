/*
 * Dialog click listener that sends its stored Message to that message's target handler on any
 * click, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

public class MessageClickListener3 implements DialogInterface.OnClickListener {
    public final Message message;

    public MessageClickListener3(Message message) {
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        message.sendToTarget();
    }
}
