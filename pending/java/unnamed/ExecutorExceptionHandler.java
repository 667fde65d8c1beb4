package unnamed;

import android.util.Log;

/**
 * Every throwable passed in is swallowed and never rethrown.
 */
public class ExecutorExceptionHandler implements TaskExecutor.ErrorStrategy {
    @Override
    public void handle(Throwable throwable) {
        // Only the log level is checked; nothing is written.
        if (throwable != null && Log.isLoggable("GlideExecutor", 6)) {
        }
    }
}
