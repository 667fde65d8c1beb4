/*
 * Supplies a new, empty ArrayList each time an object pool asks for one.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayListFactory implements ObjectPools.Factory {
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
