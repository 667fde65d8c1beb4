/*
 * Runnable that applies the stored soft input mode to the activity's window when run.
 */
package unnamed;

import android.app.Activity;

public class SoftInputModeSetter implements Runnable {
    public final Activity activity;
    public final Object softInputMode;

    public SoftInputModeSetter(Activity activity, Object obj) {
        this.activity = activity;
        this.softInputMode = obj;
    }

    @Override
    public void run() {
        // The stored Object is cast to Integer and unboxed, so it must be a non-null Integer or
        // run throws.
        this.activity.getWindow().setSoftInputMode((Integer) this.softInputMode);
    }
}
