/*
 * Packages one finished task's result code and timestamp so that whichever thread runs it later
 * hands both, with the task, to the queue stored in that task.
 */
package unnamed;

/** Reports a task's result to the task's queue. */
public class CallbackRunnable implements Runnable {

  public final DownloadTask session;
  public final int resultCode;
  public final long timestamp;

  public CallbackRunnable(Dispatcher.Listener controller, DownloadTask session, int resultCode,
                          long timestamp) {
    this.session = session;
    this.resultCode = resultCode;
    this.timestamp = timestamp;
  }

  @Override
  public void run() {
    session.queue.onTaskComplete(session, resultCode, timestamp);
  }
}
