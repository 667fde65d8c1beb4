/*
 * Holds a crash's time, thread and throwable so that it can later be written through
 * CacheStore.write when run.
 */
package unnamed;

import java.util.Date;

public class CrashReportTask implements Runnable {
  public final CacheStore reporter;
  public final Date timestamp;
  public final Thread thread;
  public final Throwable exception;

  public CrashReportTask(final CacheStore reporter, final Date timestamp, final Thread thread, final Throwable exception) {
    super();
    this.reporter = reporter;
    this.timestamp = timestamp;
    this.thread = thread;
    this.exception = exception;
  }

  @Override
  public void run() {
    // Checked when the task runs, not when it is built, so disabling the store after queuing still
    // drops the report.
    if (!this.reporter.isDisabled()) {
      CacheStore.write(this.reporter, this.timestamp, this.thread, this.exception);
    }
  }
}
