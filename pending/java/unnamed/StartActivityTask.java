/*
 * A deferred task that starts an activity for a result from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityTask extends ActivityTask {
    public StartActivityTask(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        // A null intent makes execute do nothing.
        if (intent == null) return;
        // The request code is stored at construction and is what comes back to this activity's
        // onActivityResult.
        this.activity.startActivityForResult(intent, this.requestCode);
    }

    public final Activity activity;
    public final Intent intent;
    public final int requestCode;
}
