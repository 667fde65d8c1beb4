package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * A service that handles the work intents given to it one after another on a background thread
 * and stops when none is left, as the support library's JobIntentService does. Subclasses may
 * wrap the step that takes the next item, resolveSafely().
 */
public abstract class WorkQueueService extends Service {

    /**
     * One queued intent; complete() is called once it has been handled.
     */
    public interface WorkItem {
        Intent getIntent();

        void complete();
    }

    final ArrayList<WorkItem> queue = new ArrayList<>();
    Thread processor;

    /**
     * Queues work for the service cls. jobId names the job, as for JobIntentService.
     */
    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        context.startService(new Intent(work).setComponent(new ComponentName(context, cls)));
    }

    public abstract void onHandleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        synchronized (queue) {
            queue.add(new WorkItem() {
                @Override
                public Intent getIntent() {
                    return intent;
                }

                @Override
                public void complete() {
                    stopSelf(startId);
                }
            });
            if (processor == null) {
                startProcessor();
            }
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * The next queued item, or null when the queue is empty.
     */
    public WorkItem resolveSafely() {
        synchronized (queue) {
            return queue.isEmpty() ? null : queue.remove(0);
        }
    }

    void startProcessor() {
        processor = new Thread(this::processQueue, getClass().getSimpleName());
        processor.start();
    }

    void processQueue() {
        WorkItem work;
        while ((work = resolveSafely()) != null) {
            onHandleIntent(work.getIntent());
            work.complete();
        }
        synchronized (queue) {
            processor = null;
            if (!queue.isEmpty()) {
                startProcessor();
            }
        }
    }
}
