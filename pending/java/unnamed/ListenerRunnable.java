/*
 * Runnable that notifies the owner's listeners while holding owner.lock, so this never interleaves
 * with other code synchronized on that lock.
 */
package unnamed;

public class ListenerRunnable implements Runnable {
    public final ListenerHost owner;

    public ListenerRunnable(ListenerHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            owner.notifyListeners();
        }
    }
}
