/*
 * On click, sends the client's pending don't-resend message when one exists and then clears both
 * pending messages.
 */
package unnamed;

import android.os.Message;
import android.view.View;

public class DontResendClickListener implements View.OnClickListener {


    public final TabWebViewClient client;

    public DontResendClickListener(TabWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View view) {
        Message message = this.client.dontResendMessage;
        if (message != null) {
            message.sendToTarget();
            // Both fields are cleared so a repeated click finds null and does nothing.
            client.resendMessage = null;
            client.dontResendMessage = null;
        }
    }
}
