/*
 * Factory for ObjectPools that returns a new empty PooledItem on each call.
 */
package unnamed;

public class PoolFactory implements ObjectPools.Factory {
    @Override
    public Object create() {
        return new PooledItem<>();
    }
}
