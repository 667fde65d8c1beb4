package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.ralrilor.app.browser.ui.main.GeolocationPermissionsPrompt;

/**
 * A tap anywhere on the "remember" row of the geolocation prompt toggles its check box.
 */
public class RememberClickListener implements View.OnClickListener {

    public final GeolocationPermissionsPrompt prompt;

    public RememberClickListener(GeolocationPermissionsPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = GeolocationPermissionsPrompt.getRememberCheckBox(prompt);
        checkBox.setChecked(!checkBox.isChecked());
    }
}
