/*
 * Size-bounded cache that recycles each evicted key, which must be a KeyedCache.Key or the cast
 * throws.
 */
package unnamed;

public class ReleaseAction extends BoundedCache {


    public ReleaseAction(final KeyedCache cache, final long maxSize) {
        super(maxSize);
    }

    @Override
    public void onItemEvicted(final Object key, final Object value) {
        ((KeyedCache.Key) key).recycle();
    }
}
