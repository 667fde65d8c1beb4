/*
 * Supplies a string resolved once from the context, falling back to another provider whenever that
 * resolved value is null.
 */
package unnamed;

import android.content.Context;

public class CachedStringProvider implements ValueProvider {

    public final Context context;
    public final ValueProvider fallback;
    public String cachedValue;
    public boolean loaded = false;

    public CachedStringProvider(final Context context, final ValueProvider fallback) {
        this.context = context;
        this.fallback = fallback;
    }

    @Override
    public String getValue() {
        // The loaded flag makes resolution run only once, even when it yields null. In that case
        // every call goes to the fallback.
        if (!loaded) {
            this.cachedValue = ContextUtils.resolveValue(this.context);
            this.loaded = true;
        }
        if (this.cachedValue != null) {
            return this.cachedValue;
        }
        ValueProvider provider = this.fallback;
        // Returns null when there is no fallback.
        return provider != null ? provider.getValue() : null;
    }
}
