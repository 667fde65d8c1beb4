/*
 * Holds observers without nulls or duplicates, in the order added; add and remove report whether
 * the list changed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Observers of a selection, each held once, in the order added.
 */
public class ObserverList<E> implements Iterable<E> {
    public final List<E> observers = new ArrayList<>();

    public boolean addObserver(E observer) {
        if (observer == null || observers.contains(observer)) {
            return false;
        }
        return observers.add(observer);
    }

    public boolean removeObserver(E observer) {
        return observers.remove(observer);
    }

    @Override
    public Iterator<E> iterator() {
        // Iterating a copy lets observers be added or removed mid-loop without a
        // ConcurrentModificationException.
        return new ArrayList<>(observers).iterator();
    }
}
