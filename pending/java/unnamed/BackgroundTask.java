/*
 * Runs work off the main thread and delivers its result back on it. postResult wraps a result in
 * an AsyncTaskResult and posts it as message 1 to a handler bound to the main looper, and that
 * handler calls finish. finish reports to the kit of a KitInitializationTask and marks the task
 * FINISHED. Work can run on a shared pool sized from the processor count, or through
 * SERIAL_EXECUTOR, which hands its queued runnables to that same pool. Cancellation is kept in an
 * atomic flag, and finish reads it to choose between the cancel and success paths.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
  public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * With 4 processors, the pool keeps 5 core threads and grows to at most 9.
   */
  public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
  public static final ThreadFactory sThreadFactory = new AsyncTaskThreadFactory();
  /**
   * This queue holds at most 128 waiting runnables. The pool adds threads beyond the core size
   * only once the queue is full, and it rejects work when both are full.
   */
  public static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue(128);
  public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1L, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
  public static final Executor SERIAL_EXECUTOR = new SerialExecutor(null);
  public static final InternalHandler sHandler = new InternalHandler();
  public final FutureTask<Result> future;
  public final WorkerCallable<Params, Result> worker;
  /**
   * Volatile so that the FINISHED state written by finish on the main thread is visible to other
   * threads.
   */
  public volatile Status status = Status.PENDING;
  public final AtomicBoolean cancelled = new AtomicBoolean();
  public final AtomicBoolean taskInvoked = new AtomicBoolean();

  public BackgroundTask() {
    this.worker = new WorkerImpl(this);
    this.future = new TaskFutureImpl(this, this.worker);
  }

  public static AtomicBoolean taskInvokedOf(BackgroundTask task) {
    return task.taskInvoked;
  }

  public static void postResultIfNotInvoked(BackgroundTask task, Object result) {
    if (!task.taskInvoked.get()) {
      task.postResult(result);
    }
  }

  public static Object postResultOf(BackgroundTask task, Object result) {
    task.postResult(result);
    return result;
  }

  // Delivers the outcome of a kit initialization task to its kit and callback
  public static void finish(BackgroundTask task, Object result) {
    // The cast requires every task that reaches finish to be a KitInitializationTask; any other
    // subclass throws ClassCastException on the main thread.
    if (task.isCancelled()) {
      KitInitializationTask initTask = (KitInitializationTask) task;
      initTask.kit.onCancelled(result);
      String message = initTask.kit.getIdentifier() + " Initialization was cancelled";
      KitInitializationException exception = new KitInitializationException(message);
      initTask.kit.initializationCallback.failure(exception);
    } else {
      KitInitializationTask initTask = (KitInitializationTask) task;
      initTask.kit.onPostExecute(result);
      initTask.kit.initializationCallback.success(result);
    }
    // Set only after the kit callbacks return, so an exception thrown by them leaves the status
    // unchanged.
    task.status = Status.FINISHED;
  }

  public abstract Result doInBackground(Params... params);

  public void onProgressUpdate(Progress... progressArr) {
  }

  public final boolean isCancelled() {
    return this.cancelled.get();
  }

  public final Result postResult(Result result) {
    sHandler.obtainMessage(1, new AsyncTaskResult(this, result)).sendToTarget();
    return result;
  }

  public final boolean cancel(boolean z) {
    // The flag is set first and whatever the future reports. Even when future.cancel returns false
    // because the work already completed, a later finish takes the cancel path.
    this.cancelled.set(true);
    return this.future.cancel(z);
  }

  private static class AsyncTaskResult<Data> {
    public final BackgroundTask task;
    public final Data[] data;

    public AsyncTaskResult(BackgroundTask task, Data... data) {
      this.task = task;
      this.data = data;
    }
  }

  private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
    public Params[] params;

    public WorkerCallable(AsyncTaskThreadFactory threadFactory) {
    }
  }

  // Message 1 carries a finished result, message 2 a progress update
  private static class InternalHandler extends Handler {
    public InternalHandler() {
      // Binding to the main looper makes finish and onProgressUpdate run on the main thread.
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message message) {
      AsyncTaskResult result = (AsyncTaskResult) message.obj;
      int what = message.what;
      // Codes other than 1 and 2 are ignored. A progress update passes the whole data array, while
      // a result uses only data[0], the single value that postResult wraps.
      if (what != 1) {
        if (what == 2) {
          result.task.onProgressUpdate(result.data);
        }
      } else {
        BackgroundTask.finish(result.task, result.data[0]);
      }
    }
  }

  public enum Status {
    PENDING,
    RUNNING,
    FINISHED
  }

  private static class SerialExecutor implements Executor {
    public Runnable active;
    public final LinkedList<Runnable> tasks;

    public SerialExecutor(AsyncTaskThreadFactory threadFactory) {
      this.tasks = new LinkedList();
    }

    @Override
    public synchronized void execute(final Runnable r) {
      this.tasks.offer(new SerialRunnable(this, r));

      // A new runnable is handed to the pool here only when none is active; otherwise it waits in
      // tasks.
      if (this.active == null) {
        scheduleNext();
      }
    }

    public synchronized void scheduleNext() {
      this.active = this.tasks.poll();

      if (this.active != null) {
        BackgroundTask.THREAD_POOL_EXECUTOR.execute(this.active);
      }
    }
  }
}
