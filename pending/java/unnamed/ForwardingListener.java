/*
 * A CacheEngine callback that only keeps the CacheStore given to its constructor.
 */
package unnamed;

public class ForwardingListener implements CacheEngine.Callback {
    public final CacheStore delegate;

    public ForwardingListener(final CacheStore delegate) {
        this.delegate = delegate;
    }
}
