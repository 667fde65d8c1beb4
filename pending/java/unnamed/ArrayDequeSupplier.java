/*
 * Creates a new, empty ArrayDeque on each create call; the factories argument is ignored.
 */
package unnamed;

import java.util.ArrayDeque;

public class ArrayDequeSupplier implements InstanceFactory {

    public ArrayDequeSupplier(InstanceFactories factories) {
    }

    @Override
    public Object create() {
        return new ArrayDeque<>();
    }
}
