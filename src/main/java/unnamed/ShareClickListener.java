/*
 * Handles the geolocation prompt's share button by reporting the permission to the prompt as
 * granted.
 */
package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.main.GeolocationPermissionsPrompt;

/**
 * The "share" button of the geolocation prompt.
 */
public class ShareClickListener implements View.OnClickListener {

    public final GeolocationPermissionsPrompt prompt;

    public ShareClickListener(GeolocationPermissionsPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(View view) {
        // true is the granted answer to the prompt.
        GeolocationPermissionsPrompt.onPermissionResult(prompt, true);
    }
}
