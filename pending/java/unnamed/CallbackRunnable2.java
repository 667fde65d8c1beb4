/*
 * Runnable that, when run, invokes the callback held by the given adapter's quota manager bridge.
 */
package unnamed;

public class CallbackRunnable2 implements Runnable
{
    public final WebStorageAdapter controller;
    
    public CallbackRunnable2(final WebStorageAdapter controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        this.controller.quotaManagerBridge.invokeCallback();
    }
}
