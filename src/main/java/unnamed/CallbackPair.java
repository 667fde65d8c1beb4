/*
 * Pairs a lock overlay injector with a themed activity so both travel together as one keypad-view
 * remove listener.
 */
package unnamed;

public class CallbackPair implements LockKeypadView.RemoveListener {
    public final LockOverlayInjector presenter;
    public final ThemedActivity listener;

    public CallbackPair(LockOverlayInjector presenter, ThemedActivity callback) {
        this.presenter = presenter;
        this.listener = callback;
    }
}
