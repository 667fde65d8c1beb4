/*
 * Runs a wrapped Runnable and catches any Exception it throws, logging at error level instead of
 * letting it reach the calling thread. Errors still propagate.
 */
package unnamed;

import android.util.Log;

public class SafeRunnable implements java.lang.Runnable {

    public final Runnable delegate;

    public SafeRunnable(final ErrorReporter errorReporter, final Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public void run() {
        try {
            this.delegate.run();
        } catch (Exception e) {
            Logger3.get().log("CrashlyticsCore", Log.ERROR);
        }
    }
}
