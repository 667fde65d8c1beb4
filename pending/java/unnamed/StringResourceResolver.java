/*
 * Resolves a string by resource name through ResourceStrings and gives back a caller-supplied
 * default when nothing usable is found.
 */
package unnamed;

import android.content.Context;

public class StringResourceResolver {
    public final Context context;
    public final AppSettings settings;
    public StringResourceResolver(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }
    public final String getStringOrDefault(String resourceName, String defaultValue) {
        String id = ResourceStrings.lookup(this.context, resourceName);
        // Null and empty both count as missing. For example, an empty lookup with default "x"
        // returns "x".
        if (id == null || id.length() == 0) {
            id = defaultValue;
        }
        return id;
    }
}
