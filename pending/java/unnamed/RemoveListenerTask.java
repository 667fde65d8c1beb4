/*
 * Removes a transition from the map's list for the entry's key when d is called.
 */
package unnamed;

import java.util.ArrayList;

public class RemoveListenerTask extends Xc {
    public final ClassKeyedMap listeners;
    public final TransitionCoordinator.ListenerEntry listenerHolder;

    public RemoveListenerTask(TransitionCoordinator.ListenerEntry entry, ClassKeyedMap map) {
        this.listenerHolder = entry;
        this.listeners = map;
    }

    /**
     * A missing list for the key makes remove throw NullPointerException.
     */
    @Override
    public void d(AnimatedTransition transition) {
        ((ArrayList) this.listeners.get(this.listenerHolder.key)).remove(transition);
    }
}
