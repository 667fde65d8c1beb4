package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread and hands their results back on the main thread.
 */
public class BackgroundExecutor {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A unit of background work: doInBackground runs on a pool thread, onPostExecute then gets its
     * result on the main thread.
     */
    public abstract static class BackgroundTask<Result> implements Runnable {

        public abstract Object doInBackground();

        public void onPostExecute(Object result) {
        }

        @Override
        public void run() {
            final Object result = doInBackground();
            MAIN_HANDLER.post(() -> onPostExecute(result));
        }
    }

    public static void execute(BackgroundTask task) {
        EXECUTOR.execute(task);
    }
}
