/*
 * Runs a continuation on a finished source result and forwards the outcome into the listener's
 * result: a thrown failure, a cancellation or a null return completes it directly, otherwise the
 * listener follows the returned result.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ContinuationRunnable implements Runnable {
    public final ContinuationListener listener;
    public final AsyncResult source;

    public ContinuationRunnable(ContinuationListener listener, AsyncResult source) {
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final void run() {
        AsyncResult result;
        try {
            result = this.listener.continuation.then(this.source.getResult());
        } catch (ExecutionFailure e) {
            // An Exception cause is unwrapped so the original error is reported; any other cause
            // leaves the ExecutionFailure itself as the failure.
            if (e.getCause() instanceof Exception) {
                this.listener.result.setException((Exception) e.getCause());
            } else {
                this.listener.result.setException(e);
            }
            return;
        } catch (CancellationException cancelled) {
            this.listener.result.cancel();
            return;
        } catch (Exception e2) {
            this.listener.result.setException(e2);
            return;
        }
        if (result == null) {
            this.listener.result.setException(new NullPointerException("Continuation returned null"));
        } else {
            // One listener is registered for success, failure and cancellation on the immediate
            // executor, so any way the result completes is passed on.
            result.addListener(ResultExecutors.immediate, (SuccessListener) this.listener);
            result.addListener(ResultExecutors.immediate, (FailureListener) this.listener);
            result.addListener(ResultExecutors.immediate, (CancelListener) this.listener);
        }
    }
}
