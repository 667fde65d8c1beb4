/*
 * Wraps a Context around a null base and offers a static check that looks at a context's class and
 * its resources' class, then returns that same context; a shared static lock object is also
 * exposed.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class ContextCompatWrapper extends ContextWrapper {
    // The given context is returned unchanged in every case.
    public static Context checkContext(Context context) {
        if (!(context instanceof ContextCompatWrapper) && !(context.getResources() instanceof PlaceholderTask)
                && !(context.getResources() instanceof VectorResources)) {
            int sdkInt = Build.VERSION.SDK_INT;
            VectorResources.isEnabled();
        }
        return context;
    }

    public static final Object lock = new Object();

    protected ContextCompatWrapper() {
        super(null);
    }
}
