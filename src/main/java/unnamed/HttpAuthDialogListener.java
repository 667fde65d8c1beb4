/*
 * Runs on a confirming click in the HTTP auth dialog: it reads the typed username and password,
 * saves them on the current tab's web view for the dialog's host and realm, lets the waiting
 * request go on with them, and clears the client's dialog reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralrilor.android.webkit.WebView;

public class HttpAuthDialogListener implements DialogInterface.OnClickListener {

    public final HttpAuthDialog authDialog;

    public HttpAuthDialogListener(HttpAuthDialog authDialog){
        this.authDialog = authDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener the click does nothing. A listener that is not an HttpAuthCallback
        // makes the cast throw.
        if (authDialog.listener != null) {
            String host = authDialog.host;
            String realm = authDialog.realm;
            String username = authDialog.usernameView.getText().toString();
            String password = authDialog.passwordView.getText().toString();
            HttpAuthCallback callback = (HttpAuthCallback) authDialog.listener;
            WebView webView = callback.client.tabController.getWebView();
            // Without a web view nothing is saved, but the request still goes on.
            if (webView != null) {
                webView.setHttpAuthUsernamePassword(host, realm, username, password);
            }
            callback.handler.proceed(username, password);
            callback.client.dialog = null;
        }
    }
}
