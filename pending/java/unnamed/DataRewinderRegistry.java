/*
 * Chooses a rewinder factory for a data object and builds a rewinder from it. Lookup tries the
 * exact runtime class, then a registered supertype, then a shared default, and both methods lock
 * the registry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DataRewinderRegistry {
    public static final DataRewinder.Factory<?> DEFAULT_FACTORY = new DefaultRewinderFactory();
    public final Map<Class<?>, DataRewinder.Factory<?>> factories = new HashMap();

    public synchronized <T> DataRewinder<T> getRewinder(T data) {
        DataRewinder.Factory result;
        DeviceUtils.checkNotNull(data, "Argument must not be null");
        result = this.factories.get(data.getClass());
        if (result == null) {
            // fall back to the first factory whose data class accepts this type
            for (DataRewinder.Factory<?> candidate : this.factories.values()) {
                if (candidate.getDataClass().isAssignableFrom(data.getClass())) {
                    result = candidate;
                    break;
                }
            }
        }
        if (result == null) {
            result = DEFAULT_FACTORY;
        }
        return result.build(data);
    }

    /**
     * A second factory for the same data class replaces the first.
     */
    public synchronized void register(DataRewinder.Factory<?> factory) {
        this.factories.put(factory.getDataClass(), factory);
    }

    /**
     * Returns the wrapped object unchanged and has nothing to release.
     */
    static final class DefaultRewinder implements DataRewinder<Object> {
        public final Object value;

        public DefaultRewinder(Object value) {
            this.value = value;
        }

        @Override
        public Object rewindAndGet() {
            return this.value;
        }

        @Override
        public void cleanup() {
        }
    }
}
