/*
 * Supplies an empty extension registry: the static block probes for the protobuf extension class,
 * ignoring a miss, and builds one shared empty instance. a() first calls the static
 * getEmptyRegistry method on RegistryHolder.registryClass when that class is set. It falls back to
 * the shared instance when the class is null or the reflective call throws.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public final class ExtensionRegistryLite {
    public static final ExtensionRegistryLite a;
    static {
        try {
            Class.forName("com.google.protobuf.Extension");
        } catch (ClassNotFoundException e) {
        }
        ExtensionRegistryLite extensionRegistryLite = new ExtensionRegistryLite(true);
        a = extensionRegistryLite;
    }
    public static ExtensionRegistryLite a() {
        Class cls = RegistryHolder.registryClass;
        if (cls != null) {
            try {
                return (ExtensionRegistryLite) cls.getDeclaredMethod("getEmptyRegistry").invoke(null);
            } catch (Exception e) {
            }
        }
        ExtensionRegistryLite extensionRegistryLite = a;
        return extensionRegistryLite;
    }
    public ExtensionRegistryLite() {
        new HashMap<>();
    }
    public ExtensionRegistryLite(boolean empty) {
        Collections.emptyMap();
    }
}
