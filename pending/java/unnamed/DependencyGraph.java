/*
 * Keeps nodes mapped to lists of the nodes they depend on and orders them by a depth-first walk,
 * appending each node only after every node it depends on has been appended.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A Dependency graph for managements of nodes.
 * The graph cannot be cyclic.
 */
public final class DependencyGraph<T> {

    public final ObjectPool<ArrayList<T>> pool = new SimpleObjectPool<>(10);
    public final ArrayBackedMap<T, ArrayList<T>> dependencies = new ArrayBackedMap<>();
    public final ArrayList<T> orderedList = new ArrayList<>();
    public final HashSet<T> visitedSet = new HashSet<>();

    public void add(T node) {
        // Only an absent node is put, with a null list, so adding a node again keeps any
        // dependency list already recorded for it.
        if (dependencies.indexOfKey(node) < 0) {
            dependencies.put(node, null);
        }
    }

    public final void visit(T node, ArrayList<T> sortedList, HashSet<T> visitedSet) {
        if (sortedList.contains(node)) {
            // Already visited this node.
            return;
        } else if (visitedSet.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        // The set holds the nodes on the current path; reaching one of them again before its
        // removal below means a cycle, e.g. A needs B and B needs A.
        visitedSet.add(node);
        ArrayList<T> dependencies = this.dependencies.get(node);
        if (dependencies != null) {
            for (int i = 0, size = dependencies.size(); i < size; i++) {
                visit(dependencies.get(i), sortedList, visitedSet);
            }
        }

        visitedSet.remove(node);
        sortedList.add(node);
    }
}
