/*
 * Stores booleans unboxed in a growable array and exposes them through the list interfaces as
 * boxed Boolean values. Only the first count slots of elements hold data. Every mutator calls
 * ensureMutable first. Mutators then shift the tail with System.arraycopy and update count, and
 * modCount is bumped when the size changes. addAll and equals copy or compare arrays directly when
 * the other side is also a BooleanArrayList, and defer to MutableListBase otherwise.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class BooleanArrayList extends MutableListBase implements MutableList, ExtendedList, RandomAccess {
    /**
     * Backing storage whose length is the capacity; slots at or past count may hold old values,
     * but every read stops at count.
     */
    public boolean[] elements;
    public int count;

    static {
        boolean[] elements = new boolean[0];
        new BooleanArrayList(elements, 0).mutable = false;
    }

    public BooleanArrayList() {
        super();
        // Starts with room for ten values, so the first ten inserts need no reallocation.
        elements = new boolean[10];
        count = 0;
    }

    /** Inserts boolean element at specified position in the Collection.
     */
    public final void insert(int index, boolean element) {
        ensureMutable();
        // count itself is accepted and means append: with count 3, index 3 is valid and index 4
        // throws.
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException(outOfBoundsMsg(index));
        }

        // With a spare slot the tail moves right in place: inserting at 1 into [a, b, c] copies b
        // and c into slots 2 and 3, leaving slot 1 free.
        if (count < elements.length) {
            System.arraycopy(elements, index, elements, index + 1, count - index);
        } else {
            // Full array: the two copies place the head and the tail around an empty slot at index
            // in the new array, so no second shift is needed.
            boolean[] newElements = new boolean[Helpers.growCapacity(count, 3,  2,  1)];

            System.arraycopy(elements, 0, newElements, 0, index);
            System.arraycopy(elements, index, newElements, index + 1, (count - index));
            elements = newElements;
        }

        elements[index] = element;
        count++;
        modCount++;
    }

    @Override
    public final void add(int index, Object element) {
        // Unboxing throws NullPointerException for null and ClassCastException for a non-Boolean
        // before insert changes anything.
        insert(index, ((Boolean)element).booleanValue());
    }

    @Override
    public final boolean addAll(Collection c) {
        ensureMutable();
        Utils2.checkNotNull(c);
        if (!(c instanceof BooleanArrayList)) {
            return super.addAll(c);
        }

        BooleanArrayList l = (BooleanArrayList)c;
        int l_count = l.count;

        // An empty source changes nothing, leaves modCount as it was and reports false.
        if (l_count == 0) {
            return false;
        }

        int my_count = count;

        // Checked by subtraction so the test itself cannot wrap: with count Integer.MAX_VALUE - 1
        // and two incoming values, MAX - count is 1, which is less than 2, whereas the sum would
        // have gone negative.
        if (Integer.MAX_VALUE - my_count < l_count) {
            throw new OutOfMemoryError();
        }

        int newCount = my_count + l_count;

        // Grows to exactly newCount, so the array is then full and the next insert has to
        // reallocate.
        if (newCount > elements.length) {
            elements = Arrays.copyOf(elements, newCount);
        }
        System.arraycopy(l.elements, 0, elements, count, l.count);
        count = newCount;
        modCount++;
        return true;
    }

    @Override
    public final MutableList withCapacity(int minCapacity) {
        // A capacity below count would drop elements, so it is refused; larger values only add
        // spare slots.
        if (minCapacity < count) {
            throw new IllegalArgumentException();
        }

        // The result owns a fresh copy of the array, so later changes to either list do not reach
        // the other.
        return new BooleanArrayList(Arrays.copyOf(elements, minCapacity), count);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BooleanArrayList)) {
            return super.equals(obj);
        }

        BooleanArrayList l = (BooleanArrayList)obj;

        if (count != l.count) {
            return false;
        }

        boolean[] l_e = l.elements;

        // Only the first count slots are compared, so spare capacity and old values beyond count
        // never affect equality.
        for (int i = 0; i < count; i++) {
            if (elements[i] != l_e[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(outOfBoundsMsg(index));
        }
    }

    public final String outOfBoundsMsg(int index) {
        return Helpers.concat(35, "Index:", index, ", Size:", count);
    }

    @Override
    public final int hashCode() {
        // Uses the same seed-1, multiply-by-31 fold that List.hashCode specifies: an empty list
        // hashes to 1, and a single element gives 31 plus Utils2.hashBoolean of that element.
        int h = 1;

        for (int i = 0; i < count; i++) {
            h = 31 * h + Utils2.hashBoolean(elements[i]);
        }

        return h;
    }

    @Override
    public final boolean remove(Object o) {
        ensureMutable();

        for (int index = 0; index < count; index++) {
            // The element is boxed for equals, so only a Boolean argument can match. A null
            // argument throws once the list is non-empty, and an empty list returns false. Only
            // the first match is removed.
            if (o.equals(elements[index])) {
                System.arraycopy(elements, index + 1, elements, index, (count - index) - 1);
                count--;
                modCount++;
                return true;
            }
        }

        return false;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // Moves the tail down over the range: with count 5, removing [1, 3) copies the values at 3
        // and 4 into 1 and 2, and count becomes 3.
        System.arraycopy(elements, toIndex, elements, fromIndex, count - toIndex);
        count -= (toIndex - fromIndex);
        modCount++;
    }

    /** Sets element in Collection to a particular value.
     */
    @Override
    public final Object set(int index, Object element) {
        // Unboxing runs before ensureMutable, so a null or non-Boolean value throws even on an
        // immutable list.
        boolean result = ((Boolean)element).booleanValue();

        ensureMutable();
        checkIndex(index);

        boolean old = elements[index];
        // Overwriting keeps the size, so modCount is left unchanged.
        elements[index] = result;
        return old;
    }

    @Override
    public final int size() {
        return count;
    }

    /**
     * Adopts the given array reference directly; count must not exceed elements.length, because
     * reads and appends index up to count.
     */
    public BooleanArrayList(boolean[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);

        boolean old = elements[index];
        // Removing the last element gives numMoved 0 and skips the copy, e.g. count 4 and index 3.
        int numMoved = count - index - 1;

        if (numMoved > 0) {
            System.arraycopy(elements, index + 1, elements, index, numMoved);
        }

        count--;
        modCount++;
        return old;
    }
}
