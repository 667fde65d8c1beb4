/*
 * Runnable that calls update(false) on the UpdateTarget it was built with.
 */
package unnamed;

public class DeferredTask implements Runnable {
    public final UpdateTarget host;

    public DeferredTask(UpdateTarget host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.update(false);
    }
}
