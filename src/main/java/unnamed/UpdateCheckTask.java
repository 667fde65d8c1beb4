/*
 * Checks for an app update in the background, then reports the outcome on the main thread.
 * doInBackground creates the manager's UpdateChecker on first use and runs the check, which leaves
 * its outcome in the manager's error and update info. onPostExecute passes errors to the callback
 * only when callbackEnabled is set. It sends the stored error first, then code 2001 when there is
 * no update info, and 1002 when no update is available. Otherwise it shows a non-cancelable update
 * dialog on the manager's Activity context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

public class UpdateCheckTask extends AsyncTask<String, Void, Void> {

    public UpdateCheckTask(UpdateManager updateManager) {
        this.owner = updateManager;
    }

    @Override
    public Void doInBackground(String... strings) {
        // The worker is created once and kept on the manager, so later tasks reuse the same
        // checker.
        if (UpdateManager.getWorker(this.owner) == null) {
            UpdateManager updateManager = this.owner;
            updateManager.worker = new UpdateChecker(updateManager.source);
        }
        UpdateWorker updateWorker = UpdateManager.getWorker(this.owner);
        UpdateManager updateManager2 = this.owner;
        ((UpdateChecker) updateWorker).check(updateManager2, updateManager2.query);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        Object object;
        // An error stored by the check takes priority over any update info.
        if (this.owner.error != null) {
            if (!this.owner.callbackEnabled) return;
            ((UpdateManager.UpdateCallback) this.owner.callback).onError(this.owner.error);
            return;
        }
        UpdateInfo updateInfo = this.owner.getUpdateInfo();
        if (updateInfo == null) {
            object = new ErrorCodeException(2001, null, this.owner.source);
            if (!this.owner.callbackEnabled) return;
            ((UpdateManager.UpdateCallback) this.owner.callback).onError((ErrorCodeException) object);
            return;
        }
        if (!updateInfo.hasUpdate) {
            object = new ErrorCodeException(1002, null, this.owner.source);
            if (!this.owner.callbackEnabled) return;
            ((UpdateManager.UpdateCallback) this.owner.callback).onError((ErrorCodeException) object);
            return;
        }
        object = (UpdateManager.UpdateContext) this.owner.updateContext;
        Context context = ((UpdateManager.UpdateContext) object).context;
        // No dialog is shown without an activity window, or for an activity that is finishing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // The update info is read again from the manager after the context checks.
        updateInfo = this.owner.getUpdateInfo();
        Formatter.formatShortFileSize(((UpdateManager.UpdateContext) object).context, updateInfo.fileSize);
        // The dialog_new_version format gets the version name and the description, in that order.
        String string = String.format(((UpdateManager.UpdateContext) object).context.getString(R.string.dialog_new_version), updateInfo.versionName, updateInfo.description);
        AlertDialog alertDialogWrapper = new AlertDialog.Builder(((UpdateManager.UpdateContext) object).context).create();
        alertDialogWrapper.setTitle(((UpdateManager.UpdateContext) object).context.getString(R.string.app_update));
        alertDialogWrapper.setCancelable(false);
        alertDialogWrapper.setCanceledOnTouchOutside(false);
        float density = ((UpdateManager.UpdateContext) object).context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(((UpdateManager.UpdateContext) object).context);
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setVerticalScrollBarEnabled(true);
        textView.setTextSize(14.0f);
        // Sizes scale with screen density. At density 2.0 the text is capped at 500 px high, the
        // side padding is 50 px, the top padding is 30 px and the bottom padding is 0.
        textView.setMaxHeight((int) (250.0f * density));
        final int horizontalPadding = (int) (25.0f * density);
        alertDialogWrapper.setView(textView, horizontalPadding, (int) (density * 15.0f), horizontalPadding, 0);
        // One listener handles both buttons, so it must tell them apart by the button id it
        // receives.
        UpdateDialogClickListener updateDialogClickListener = new UpdateDialogClickListener(this.owner, true);
        // A forced update gets only the positive OK button and prefixes the text with
        // must_update_canuse. Otherwise the dialog offers update-now as positive and update-later
        // as negative.
        if (updateInfo.forceUpdate) {
            textView.setText(((UpdateManager.UpdateContext) object).context.getString(R.string.must_update_canuse) + string);
            alertDialogWrapper.setButton(-1, ((UpdateManager.UpdateContext) object).context.getString(android.R.string.ok), updateDialogClickListener);
        } else {
            textView.setText(string);
            alertDialogWrapper.setButton(-1, ((UpdateManager.UpdateContext) object).context.getString(R.string.update_now), updateDialogClickListener);
            alertDialogWrapper.setButton(-2, ((UpdateManager.UpdateContext) object).context.getString(R.string.update_later), updateDialogClickListener);
        }
        // The finishing state is checked once more right before show.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        alertDialogWrapper.show();
    }

    public final UpdateManager owner;
}
