/*
 * When run, dispatches 0 if flag bit 1 is set and then 108 if bit 0x1000 is set, then clears dirty
 * and all flags, so a second run dispatches nothing until flags are set again.
 */
package unnamed;

public class StateResetTask implements Runnable {
    public final ViewHolderCallback target;

    public StateResetTask(ViewHolderCallback drawable) {
        target = drawable;
    }

    @Override
    public void run() {
        if ((target.flags & 1) != 0) {
            target.dispatch(0);
        }

        if ((target.flags & 0x1000) != 0) {
            target.dispatch(108);
        }

        target.dirty = false;
        target.flags = 0;
    }
}
