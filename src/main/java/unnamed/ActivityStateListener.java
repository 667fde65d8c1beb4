/*
 * Dismisses a dialog when its own activity reports state 4. It does nothing for other activities
 * or other states. It also does nothing when the dialog's context is not an Activity, or when that
 * activity is already finishing.
 */
package unnamed;

import android.app.Activity;

import com.ralrilor.app.browser.global.ApplicationStatus;

public class ActivityStateListener implements ApplicationStatus.StateListener {
    public ActivityStateListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    @Override 
    public void onActivityStateChanged(Activity activity, int state) {
        // instanceof is false for null, so a dialog with no context returns here too.
        if (!(CustomDialog.contextOf(this.dialog) instanceof Activity)) {
            return;
        }
        Activity ownerActivity = (Activity) CustomDialog.contextOf(this.dialog);
        if (ownerActivity != null && !ownerActivity.isFinishing()) {
            // Only events from the dialog's own activity count. Events from other activities are
            // ignored.
            if (ownerActivity != activity) return;
            if (state != 4) return;
            this.dialog.dismiss();
            return;
        }
    }

    public final CustomDialog dialog;
}
