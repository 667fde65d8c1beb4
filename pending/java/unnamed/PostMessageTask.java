/*
 * Holds a message, target origin and ports so that a postMessage call can be passed around as a
 * Runnable and performed later; run forwards the captured values unchanged to the host handler.
 */
package unnamed;

import org.chromium.content_public.browser.MessagePort;

/**
 * Runnable postMessage helper class.
 */
public class PostMessageTask implements Runnable {

    public final String message;
    public final String targetOrigin;
    public final MessagePort[] ports;
    public final PortMessageHandler host;
    
    public PostMessageTask(PortMessageHandler host,
                    String message,
                    String targetOrigin,
                    MessagePort[] ports) {
        this.host = host;
        this.message = message;
        this.targetOrigin = targetOrigin;
        this.ports = ports;
    }

    @Override
    public void run() {
        host.postMessage(message, targetOrigin, ports);
    }
}
