package unnamed;

/**
 * Factory the pool uses to build new PooledResource instances.
 */
public class PoolableFactory implements FactoryPools.Factory {
    /**
     * Creates a new instance and returns it.
     */
    @Override
    public Object create() { return new PooledResource<>(); }
}
