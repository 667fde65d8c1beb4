/*
 * Adapts a GeolocationPromptCallback to the webkit GeolocationPermissions.Callback interface by
 * passing each invoke call on unchanged.
 */
package unnamed;

import com.ralrilor.android.webkit.GeolocationPermissions;

/**
 * 地址定位
 */
public final class GeolocationCallbackWrapper implements GeolocationPermissions.Callback {
    private final HttpAuthRequest.GeolocationPromptCallback callback;

    /**
     * The stored callback is cast to GeolocationHandler, so any other implementation throws
     * ClassCastException here.
     */
    @Override
    public final void invoke(String origin, boolean allow, boolean retain) {
        ((GeolocationHandler) callback).invoke(origin, allow, retain);
    }

    public GeolocationCallbackWrapper(final HttpAuthRequest.GeolocationPromptCallback callback) {
        this.callback = callback;
    }
}
