/*
 * An activity task that starts the stored intent from the listener fragment with the stored
 * request code, so that the result comes back to that fragment.
 */
package unnamed;

import android.content.Intent;

public final class IntentDispatchTask extends ActivityTask {
  public final Intent intent;
  public final BaseFragment listener;
  public final int requestCode;

  public IntentDispatchTask(Intent intent, BaseFragment listener, int requestCode) {
    this.intent = intent;
    this.listener = listener;
    this.requestCode = requestCode;
  }

  @Override
  public final void execute() {
    Intent intent = this.intent;
    // A null intent makes execute do nothing.
    if (intent != null) {
      listener.startActivityForResult(intent, requestCode);
    }
  }
}
