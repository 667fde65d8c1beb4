/*
 * Pairs a MessagePortBridge with a WebMessageCallback as an implementation of MessagePort.a,
 * holding both references and nothing else.
 */
package unnamed;

import com.ralrilor.android.webkit.WebMessagePort;

import org.chromium.content_public.browser.MessagePort;

public class WebMessagePortAdapter implements MessagePort.a {
    public final MessagePortBridge owner;
    public final WebMessagePort.WebMessageCallback callback;

    public WebMessagePortAdapter(MessagePortBridge owner, WebMessagePort.WebMessageCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
