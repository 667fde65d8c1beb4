/*
 * Shows an HTTP authentication dialog for a host and realm. The handler is wired to both
 * HttpAuthCallback, set as the listener, and HttpAuthCancelTask, set as the cancel callback.
 */
package unnamed;

import android.content.Context;

import com.ralrilor.android.webkit.HttpAuthHandler;

public class HttpAuthController {

    public Context context;

    public TabController tabController;

    public HttpAuthDialog dialog;

    public HttpAuthController(Context context, TabController tabController) {
        this.context = context;
        this.tabController = tabController;
    }

    public void showAuthDialog(BrowserTab tab, HttpAuthHandler handler, String host, String realm) {
        // Each call replaces the stored dialog with a new one. After showing it, focus moves to
        // the username field.
        dialog = new HttpAuthDialog(context, host, realm);
        dialog.listener = new HttpAuthCallback(this, handler);
        dialog.callback = new HttpAuthCancelTask(this, handler, tab);
        dialog.dialog.show();
        dialog.usernameView.requestFocus();
    }

}
