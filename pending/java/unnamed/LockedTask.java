/*
 * Runs execute while holding the owner's lock and releases the lock in every case. Any
 * RuntimeException is forwarded as message 2 to the target's handler.
 */
package unnamed;

public abstract class LockedTask implements Runnable {
  public final LockOwner owner;

  public LockedTask(LockOwner lockOwner, LockedTaskTag tag) {
    this.owner = lockOwner;
  }

  @Override
  public void run() {
    this.owner.lock.lock();
    try {
      // Thread.interrupted also clears the flag, so an interrupted run skips execute silently.
      if (!Thread.interrupted()) {
        execute();
      }
    } catch (RuntimeException e) {
      this.owner.target.handler.sendMessage(this.owner.target.handler.obtainMessage(2, e));
    } finally {
      this.owner.lock.unlock();
    }
  }

  public abstract void execute();
}
