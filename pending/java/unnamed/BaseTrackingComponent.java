/*
 * No-op base for RequestListener and ComponentLifecycle, so subclasses override only the callbacks
 * they need; isEnabled reports true unless overridden.
 */
package unnamed;

import android.content.Context;

public abstract class BaseTrackingComponent implements RequestListener, ComponentLifecycle {
    @Override
    public void onInitialize(Context context, GlideRequests requests, RequestOptions defaultOptions) {

    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onRequestEvent(Context context, RequestInfo requestInfo) {

    }
}
