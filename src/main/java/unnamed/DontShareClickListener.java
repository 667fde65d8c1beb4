/*
 * When its button is clicked, reports a refusal to the geolocation prompt it was made for by
 * passing false as the permission result.
 */
package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.main.GeolocationPermissionsPrompt;

/**
 * The "don't share" button of the geolocation prompt.
 */
public class DontShareClickListener implements View.OnClickListener {

    public final GeolocationPermissionsPrompt prompt;

    public DontShareClickListener(GeolocationPermissionsPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(View view) {
        GeolocationPermissionsPrompt.onPermissionResult(prompt, false);
    }
}
