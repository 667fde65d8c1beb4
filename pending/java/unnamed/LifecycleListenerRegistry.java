/*
 * Tracks a start, stop and destroy state and passes each change on to registered listeners. A
 * newly added listener is told the current state at once, so it does not miss a transition that
 * happened before it joined. Destroyed takes priority over started, and nothing here resets it
 * once set.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleListenerRegistry implements Lifecycle {
    public boolean destroyed;
    public boolean started;
    /**
     * Backed by a WeakHashMap, so listeners are held weakly and drop out once nothing else
     * references them; adding the same listener twice keeps one entry.
     */
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void addListener(LifecycleListener listener) {
        this.listeners.add(listener);
        if (this.destroyed) {
            listener.onDestroy();
        } else if (this.started) {
            listener.onStart();
        } else {
            // A listener added before any start or stop call gets onStop, since started defaults
            // to false.
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        this.listeners.remove(listener);
    }

    public void stopAll() {
        this.started = false;
        Iterator iterator = CollectionUtil.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener)iterator.next();
            listener.onStop();
        }

    }

    public void startAll() {
        this.started = true;
        Iterator iterator = CollectionUtil.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener)iterator.next();
            listener.onStart();
        }

    }

    public void destroyAll() {
        this.destroyed = true;
        Iterator iterator = CollectionUtil.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener)iterator.next();
            listener.onDestroy();
        }

    }
}
