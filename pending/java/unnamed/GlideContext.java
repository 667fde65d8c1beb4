/*
 * Holds the shared loading configuration in one Context: the array pool, registry, engine, default
 * request options, per-class transition options and request listeners. Components that receive it
 * can reach both Android services and these settings. The constructor only stores its arguments,
 * so the map and list stay the caller's own objects.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public class GlideContext extends ContextWrapper
{
    /**
     * Static, so one instance is shared by all GlideContext objects.
     */
    public static final TransitionOptions<?, ?> defaultTransitionOptions = new GenericTransitionOptions<>();
       public final ArrayPool arrayPool;
       public final List<ResultCallback<Object>> requestListeners;
       public final Map<Class<?>, TransitionOptions<?, ?>> transitionOptionsByClass;
       public final Engine engine;
       public final int logLevel;
       public final RequestOptions defaultRequestOptions;
       public final Registry registry;
       public final ImageViewTargetFactory imageViewTargetFactory;
       public final boolean isLoggingRequestOrigins;

    public GlideContext(Context context, ArrayPool arrayPool, Registry registry, ImageViewTargetFactory imageViewTargetFactory, RequestOptions defaultRequestOptions, Map<Class<?>, TransitionOptions<?, ?>> transitionOptionsByClass, List<ResultCallback<Object>> requestListeners, Engine engine, boolean isLoggingRequestOrigins, int logLevel) {
        // Wraps the application context rather than the one passed in, so this object does not
        // keep a shorter-lived context such as an Activity reachable.
        super(context.getApplicationContext());
        this.arrayPool = arrayPool;
        this.registry = registry;
        this.imageViewTargetFactory = imageViewTargetFactory;
        this.defaultRequestOptions = defaultRequestOptions;
        this.requestListeners = requestListeners;
        this.transitionOptionsByClass = transitionOptionsByClass;
        this.engine = engine;
        this.isLoggingRequestOrigins = isLoggingRequestOrigins;
        this.logLevel = logLevel;
    }
}
