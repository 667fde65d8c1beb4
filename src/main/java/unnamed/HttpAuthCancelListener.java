package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the HTTP authentication dialog (back key) cancels the request, as the cancel button
 * does.
 */
public class HttpAuthCancelListener implements DialogInterface.OnCancelListener {

    public final HttpAuthDialog owner;

    public HttpAuthCancelListener(HttpAuthDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        HttpAuthDialog.Callback2 callback = owner.callback;
        if (callback != null) {
            callback.cancel();
        }
    }
}
