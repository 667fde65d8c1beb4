/*
 * A formatted task whose execute hands the stored message to the owner's runner transport.
 */
package unnamed;

import java.io.IOException;

/** Task that sends a message through the runner's transport. */
public class DispatchRequest extends FormattedTask {
  public final TaskRunner.TaskHolder owner;
  public final OutgoingMessage message;

  public DispatchRequest(TaskRunner.TaskHolder owner, String str, Object[] formatArgs, OutgoingMessage message) {
    super(str, formatArgs);
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void execute() {
    try {
      // An IOException from the send does not leave execute; it goes to TaskRunner.handleFailure
      // with the runner.
      owner.runner.transport.send(message);
    } catch (IOException e) {
      TaskRunner.handleFailure(owner.runner, e);
    }
  }
}
