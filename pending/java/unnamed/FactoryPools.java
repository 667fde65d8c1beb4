/*
 * Builds object pools on top of a SelectableValue store. getValue takes an object from the store
 * and makes a new one with the Factory when the store returns null. accepts resets an object and
 * offers it back to the store. Poolable objects carry a ReleasedGuard flag that is cleared on
 * acquire and set on release. create pairs a bounded store with a no-op resetter, and
 * createListPool uses a 20-slot store with list-specific factory and resetter.
 */
package unnamed;

import android.util.Log;

import java.util.List;

public final class FactoryPools {

    public static <T> SelectableValue<T> wrap(SelectableValue<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new PoolImpl<T>(pool, factory, resetter);
    }

    public static <T extends Poolable> SelectableValue<T> create(int size, Factory<T> factory) {
        // The cast through the raw Resetter type lets the single Object-typed no-op resetter serve
        // any element type T.
        return wrap(new BoundedPool(size), factory, (Resetter<T>) (Resetter) NOOP_RESETTER);
    }

    public static <T> SelectableValue<List<T>> createListPool() {
        return wrap(new BoundedPool(20), new ArrayListFactory(), new ListResetter());
    }

    public static final Resetter<Object> NOOP_RESETTER = new NoOpResetter();

    public interface Factory<T extends Object> {
        abstract T create();
    }

    public interface Poolable {
        public abstract ReleasableResource getPoolState();
    }

    public interface Resetter<T extends Object> {
        public abstract void reset(T value);
    }

    private static final class PoolImpl<T extends Object>
    implements SelectableValue<T> {
        public PoolImpl(SelectableValue<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T getValue() {
            Object object2 = this.pool.getValue();
            // A null from the store means it had nothing to give, so a fresh instance is created.
            if (object2 == null) {
                object2 = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    TextBuilder.builder("Created new ").append(object2.getClass()).toString();
                }
            }
            if (object2 instanceof Poolable) {
                ((ReleasableResource.ReleasedGuard) ((Poolable) object2).getPoolState()).released = false;
            }
            return (T) object2;
        }

        @Override
        public boolean accepts(T object) {
            if (object instanceof Poolable) {
                ((ReleasableResource.ReleasedGuard) ((Poolable) object).getPoolState()).released = true;
            }
            // The object is flagged as released and reset before the store decides, so this
            // happens even when the store's accepts returns false and rejects the object.
            this.resetter.reset(object);
            return this.pool.accepts(object);
        }

        public final Factory<T> factory;
        public final SelectableValue<T> pool;
        public final Resetter<T> resetter;
    }

}
