package unnamed;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.app.browser.data.table.UrlPermission;
import com.ralrilor.app.browser.ui.main.GeolocationPermissionsPrompt;

/**
 * After "share" in the geolocation prompt: the answer of the app's own location permission
 * request goes to the page.
 */
public class PermissionGrantedCallback implements PermissionUtils.SimpleCallback {

    public final GeolocationPermissionsPrompt prompt;
    public final UrlPermission permission;

    public PermissionGrantedCallback(GeolocationPermissionsPrompt prompt, UrlPermission permission) {
        this.prompt = prompt;
        this.permission = permission;
    }

    @Override
    public void onGranted() {
        GeolocationPermissionsPrompt.getPermissionCallback(prompt).invoke(GeolocationPermissionsPrompt.getOrigin(prompt), true, permission.isRemember);
    }

    @Override
    public void onDenied() {
        // Without the app's permission the page is refused, and the refusal is stored for the
        // origin as GeolocationPermissionCallback does.
        permission.isRemember = true;
        permission.hasLocationPermission = false;
        UrlPermissionManager.getInstance().savePermission(permission);
        GeolocationPermissionsPrompt.getPermissionCallback(prompt).invoke(GeolocationPermissionsPrompt.getOrigin(prompt), false, false);
    }
}
