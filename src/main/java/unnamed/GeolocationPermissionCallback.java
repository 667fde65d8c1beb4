/*
 * Turns the outcome of a runtime permission request into the answer for a page's geolocation
 * prompt. A grant answers the origin with true and saves nothing.
 */
package unnamed;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.android.webkit.GeolocationPermissions;
import com.ralrilor.app.browser.data.table.UrlPermission;

public class GeolocationPermissionCallback implements PermissionUtils.SimpleCallback {
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public final UrlPermission permission;

    public GeolocationPermissionCallback(BrowserTab tab, GeolocationPermissions.Callback callback,
                                         String origin, UrlPermission permission) {
        this.callback = callback;
        this.origin = origin;
        this.permission = permission;
    }

    @Override
    public void onGranted() {
        callback.invoke(origin, true, false);
    }

    /**
     * A denial is stored as remembered with location refused, and it is saved before the prompt is
     * answered with false.
     */
    @Override
    public void onDenied() {
        permission.isRemember = true;
        permission.hasLocationPermission = false;
        UrlPermissionManager.getInstance().savePermission(permission);
        callback.invoke(origin, false, false);
    }
}
