package unnamed;

import android.os.Message;
import android.view.View;

/**
 * The "resend" button of the form re-submission prompt.
 */
public class ResendClickListener implements View.OnClickListener {

    public final TabWebViewClient client;

    public ResendClickListener(TabWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View view) {
        // Only resendMessage is sent; both pending messages are then cleared.
        Message message = this.client.resendMessage;
        if (message != null) {
            message.sendToTarget();
            client.resendMessage = null;
            client.dontResendMessage = null;
        }
    }
}
