/*
 * Closes the custom activity when the back button on its navigation bar is clicked, through the
 * activity's static closeActivity method.
 */
package unnamed;

import com.ralrilor.app.browser.ui.download.activity.SeparateTaskCustomActivity;
import com.ralrilor.app.browser.ui.main.CustomNavigationBar;

public class SeparateTaskNavListener implements CustomNavigationBar.BackClickListener {
    public final SeparateTaskCustomActivity activity;

    public SeparateTaskNavListener(SeparateTaskCustomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBackClicked() {
        SeparateTaskCustomActivity.closeActivity(activity);
    }
}
