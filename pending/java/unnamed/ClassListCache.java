/*
 * Caches lists of classes keyed by three classes. Lookups borrow one reusable key from an atomic
 * slot and read the map under its monitor, while stores always insert a newly built key.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassListCache {

  // reused lookup key to avoid allocating one per lookup
  public final AtomicReference<ClassTriple> spareKey = new AtomicReference<>();
  public final ClassKeyedMap<ClassTriple, List<Class<?>>> cache = new ClassKeyedMap<>();

  public List<Class<?>> lookup(Class<?> a, Class<?> b, Class<?> c) {
    // Taking the key leaves null in the slot, so a concurrent lookup builds its own key instead of
    // changing one already in use.
    ClassTriple key = spareKey.getAndSet(null);
    if (key == null) {
      key = new ClassTriple(a, b, c);
    } else {
      key.first = a;
      key.second = b;
      key.third = c;
    }
    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    spareKey.set(key);
    return result;
  }

  public void store(Class<?> a, Class<?> b, Class<?> c, List<Class<?>> value) {
    synchronized (cache) {
      // A fresh key is stored because the spare key is changed on every lookup and would corrupt
      // its map entry.
      cache.put(new ClassTriple(a, b, c), value);
    }
  }
}
