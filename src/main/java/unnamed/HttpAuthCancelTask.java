/*
 * Runs when the HTTP auth dialog is cancelled: it cancels the auth handler, closes the requesting
 * tab through the owner's tab controller, and drops the owner's dialog reference.
 */
package unnamed;

import com.ralrilor.android.webkit.HttpAuthHandler;

/**
 * 取消http认证请求
 */
public class HttpAuthCancelTask implements HttpAuthDialog.Callback2 {

    public final HttpAuthHandler handler;

    public final BrowserTab request;

    public final HttpAuthController owner;


    public HttpAuthCancelTask(HttpAuthController owner, HttpAuthHandler handler, BrowserTab request) {
        this.owner = owner;
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void cancel() {

        handler.cancel();

        owner.tabController.closeTab(request);

        owner.dialog = null;
    }
}
