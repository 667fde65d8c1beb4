/*
 * A formatted task that, when run, tells the holder's runner's listener that this runner has
 * changed.
 */
package unnamed;

public class DelegatingTask extends FormattedTask {
    public final TaskRunner.TaskHolder holder;

    public DelegatingTask(TaskRunner.TaskHolder taskHolder, String format, Object... objectArray) {
        super(format, objectArray);
        this.holder = taskHolder;
    }

    @Override 
    public void execute() {
        TaskRunner taskRunner = this.holder.runner;
        // The runner is read from the holder at run time, not at construction.
        taskRunner.listener.onChanged(taskRunner);
    }
}
