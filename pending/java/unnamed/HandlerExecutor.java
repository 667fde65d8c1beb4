/*
 * Runs each command on the main handler held by the given WorkTaskExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    public final WorkTaskExecutor handler;

    public HandlerExecutor(WorkTaskExecutor handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // The command is posted for later, never run inline on the caller's thread.
        this.handler.mainHandler.post(command);
    }
}
