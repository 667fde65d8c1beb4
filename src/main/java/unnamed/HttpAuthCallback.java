package unnamed;

import com.ralrilor.android.webkit.HttpAuthHandler;

/**
 * The sign-in button's side of the HTTP authentication dialog: the controller that showed it and
 * the request it answers.
 */
public class HttpAuthCallback implements HttpAuthDialog.Listener {

    public final HttpAuthController client;

    public final HttpAuthHandler handler;

    public HttpAuthCallback(HttpAuthController client, HttpAuthHandler handler) {
        this.client = client;
        this.handler = handler;
    }
}
