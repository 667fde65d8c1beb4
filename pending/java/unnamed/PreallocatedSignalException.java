/*
 * A signal exception with no message whose printStackTrace throws IllegalAccessError instead of
 * printing anything.
 */
package unnamed;

public final class PreallocatedSignalException extends SignalException {
    public PreallocatedSignalException() {
        super(null);
    }

    @Override
    public void printStackTrace() {
        throw new IllegalAccessError("Stack is ignored for signal");
    }
}
