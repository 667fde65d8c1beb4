/*
 * Adapts a BroadcastReceiver to a ReceiverDelegate, forwarding each received intent and its
 * context to handleReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DelegatingReceiver extends BroadcastReceiver {
    public final ReceiverDelegate delegate;

    public DelegatingReceiver(ReceiverDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents are dropped, so the delegate never sees one.
        if (intent != null) {
            this.delegate.handleReceive(context, intent);
        }

    }
}
