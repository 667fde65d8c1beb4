/*
 * Handler for a messenger-based service that keeps a registry of client messengers keyed by
 * message.arg1 and passes other traffic to the service's static helpers.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.MessengerUtils;

public class ServerMessageHandler extends Handler {

    public final MessengerUtils.ServerService service;

    public ServerMessageHandler(MessengerUtils.ServerService service) {
        this.service = service;
    }

    // 0 registers a client messenger, 1 unregisters it
    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        switch (what) {
            default: {
                // Codes other than 0, 1 and 2 go to the base Handler.
                super.handleMessage(message);
                return;
            }
            case 2: {
                // Code 2 is handed to helper a and then helper b, both with the same message.
                MessengerUtils.ServerService.a(this.service, message);
                MessengerUtils.ServerService.b(this.service, message);
                return;
            }

            case 1: {
                MessengerUtils.ServerService.a(this.service).remove(Integer.valueOf(message.arg1));
                return;
            }
            case 0: {
                MessengerUtils.ServerService.a(this.service).put(message.arg1, message.replyTo);
            }
        }
    }
}
