/*
 * Runs a condition check and hands the result to a listener, on whichever thread runs this task.
 */
package unnamed;

public class CallbackNotifyTask implements Runnable {

  public final CheckCoordinator.ResultListener listener;
  public final ConditionCheck checker;

  public CallbackNotifyTask(ConditionCheck checker,CheckCoordinator.ResultListener listener) {
    this.checker = checker;
    this.listener = listener;
  }

  /**
   * The listener must also be a ResultHandler, or the cast throws ClassCastException.
   */
  @Override public void run() {
    ((ResultHandler) listener).onResult(checker.evaluate());
  }
}
