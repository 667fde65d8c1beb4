package unnamed;

import android.content.Context;

/**
 * One update check: UpdateCheckTask asks the update server in the background, then shows the
 * update dialog or hands the error to the callback (shown as a toast when the user asked).
 * The server is a setting: serverUrl, by default the system property "browser.update.url".
 */
public class UpdateManager {
    public static String serverUrl = System.getProperty("browser.update.url", "");

    public interface UpdateCallback {
        void onError(ErrorCodeException error);
    }

    public static class UpdateContext {
        public final Context context;

        public UpdateContext(Context context) {
            this.context = context;
        }
    }

    public final Context source;
    public final UpdateContext updateContext;
    public final String query;
    /**
     * Errors reach the callback only for a check the user started.
     */
    public final boolean callbackEnabled;
    public Object callback;
    public UpdateWorker worker;
    public UpdateInfo updateInfo;
    public ErrorCodeException error;

    public UpdateManager(Context context, boolean manual) {
        this.source = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.updateContext = new UpdateContext(context);
        this.query = serverUrl + "/update/check?package=" + context.getPackageName();
        this.callbackEnabled = manual;
        this.callback = (UpdateCallback) error -> ToastUtils.show(context, error.getMessage());
    }

    public static UpdateWorker getWorker(UpdateManager manager) {
        return manager.worker;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void check() {
        new UpdateCheckTask(this).execute();
    }
}
