/*
 * Caches reflective Field lookups by class and field name in a two-level map. getField is
 * synchronized, so the shared singleton's maps are only read and changed while its lock is held.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldCache {

    public synchronized Field getField(Class clazz, String fieldName) {
        Field field;
        Map<String, Field> map = this.fieldsByClass.get(clazz);
        if (map == null) {
            map = new HashMap<String, Field>();
            this.fieldsByClass.put(clazz, map);
        }
        // On the first request the field is looked up with getDeclaredField and made accessible.
        // Later requests return the cached Field. Only the class's own declared fields are found,
        // not inherited ones.
        if ((field = map.get(fieldName)) == null) {
            Field field2;
            try {
                field2 = clazz.getDeclaredField(fieldName);
                field2.setAccessible(true);
            }
            catch (NoSuchFieldException noSuchFieldException) {
                // A missing field becomes an unchecked IllegalStateException and nothing is
                // cached, so each later call retries the lookup. The class's inner map stays, and
                // may be empty.
                throw new IllegalStateException(noSuchFieldException);
            }
            field = field2;
            map.put(fieldName, field);
        }
        return field;
    }

    public static final FieldCache prgSingleton = new FieldCache();
    public final Map<Class, Map<String, Field>> fieldsByClass = new HashMap<Class, Map<String, Field>>();
}
