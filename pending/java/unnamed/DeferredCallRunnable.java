/*
 * Runnable that, when run, sets the held session's state to 0.
 */
package unnamed;

public class DeferredCallRunnable implements Runnable {
    public final Session session;

    public DeferredCallRunnable(Session session) {
        this.session = session;
    }

    @Override
    public void run() {
        this.session.setState(0);
    }
}
