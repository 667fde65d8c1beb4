/*
 * Resolves isDataCollectionDefaultEnabled on the given class at construction, so a missing method
 * throws there. Each check invokes it on target and returns false on any exception, including a
 * null result failing to unbox.
 */
package unnamed;

import java.lang.reflect.Method;

public final class DataCollectionChecker {
    public final Method method;
    public final Object target;

    public DataCollectionChecker(Class<?> clazz, Object target) throws NoSuchMethodException {
        this.target = target;
        method = clazz.getDeclaredMethod("isDataCollectionDefaultEnabled");
    }

    public boolean isDataCollectionEnabled() {
        try {
            return (Boolean) method.invoke(target);
        } catch (Exception e) {
            android.util.Log.isLoggable("Fabric", 3);
            return false;
        }
    }
}
