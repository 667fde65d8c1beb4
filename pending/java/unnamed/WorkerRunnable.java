/*
 * Starts a wrapped worker and links its outcome to a ResultFuture. The future returned by
 * startWork is stored on the WorkWrapper and passed to mFuture.set. Any Throwable thrown while
 * starting, including from logging, goes to setException instead.
 */
package unnamed;

public class WorkerRunnable implements Runnable {
    public final WorkWrapper mWorker;
    public final ResultFuture mFuture;

    public WorkerRunnable(
            WorkWrapper worker,
            ResultFuture future) {
        mWorker = worker;
        mFuture = future;
    }

    @Override
    public void run() {
        try {
            WorkLogger.get().debug(WorkWrapper.TAG, String.format("Starting work for %s",
                    mWorker.mWorkSpec.workerClassName));
            mWorker.mInnerFuture = mWorker.mWorker.startWork();

            mFuture.set(mWorker.mInnerFuture);
        } catch (Throwable throwable) {
            mFuture.setException(throwable);
        }
    }
}
