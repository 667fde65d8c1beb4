/*
 * Keeps class-to-fp pairs in insertion order. get returns the value of the first entry whose type
 * is the requested class or a supertype of it, or null if none matches. Both methods lock on the
 * registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that keeps track of resources based on their implementation type.
 */
@SuppressWarnings("rawtypes")
public class TypedRegistry {

    public final List<RegistryEntry<?>> entries = new ArrayList<>();


    public synchronized <T> fp<T> get(Class<T> resourceClass) {
        for (RegistryEntry<?> entry : entries) {
            // The first match wins and duplicates are kept, so an entry for Object registered
            // early would shadow every later entry.
            if (entry.type.isAssignableFrom(resourceClass)) {
                return (fp<T>) entry.value;
            }
        }
        return null;
    }

    public synchronized <T> void register(Class<T> type, fp<T> value) {
        entries.add(new RegistryEntry<>(type, value));
    }

    private static final class RegistryEntry<T> {
        public final Class<T> type;
        public final fp<T> value;

        public RegistryEntry(Class<T> type, fp<T> value) {
            this.type = type;
            this.value = value;
        }
    }
}
