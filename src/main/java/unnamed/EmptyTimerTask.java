/*
 * Timer task whose run does nothing when it is executed.
 */
package unnamed;

import java.util.TimerTask;

public final class EmptyTimerTask extends TimerTask {
    public EmptyTimerTask() {}

    @Override
    public void run() {}
}
