/*
 * Builds Java collection views (an entry set, a key set and a values collection) over a small set
 * of abstract index-based accessors that a subclass implements, where column 0 of an index is its
 * key and column 1 its value. The views and iterators read entries through getColumn and change
 * them through put, removeAt, setValueAt and clearEntries, so they show the subclass's storage
 * directly. Iterators step by index and move their position and bound back after each removal.
 * Several key-set bulk operations go through getMap instead of the index accessors.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Base class for maps that store their entries by index.
 * <p>
 * Entry, key and value views are built on top of a small set of abstract index-based accessors.
 *
 * @param <K> the key which is used to index specific element
 * @param <V> the value which is used to represents data items
 */
public abstract class IndexedMapBase<K, V> {

    /**
     * Slots for view instances; the view classes hold no state of their own, so a single instance
     * can serve every caller.
     */
    public EntrySetView entrySet;
    public KeySetView keySet;
    public ValuesView values;

    // abstract access methods

    public abstract void clearEntries();

    /**
     * EntrySetView.addAll adds through this method.
     */
    public abstract void put(K key, V value);

    /**
     * Valid indexes for getColumn, removeAt and setValueAt run from 0 to one less than this count.
     */
    public abstract int entryCount();

    /**
     * Callers treat any negative result as "key absent".
     */
    public abstract int indexOfKey(Object key);

    /**
     * Callers treat any negative result as "value absent".
     */
    public abstract int indexOfValue(Object value);

    /**
     * Iterators and the values bulk removals step their position back by one after this call, so
     * they rely on later entries moving down one index.
     */
    public abstract void removeAt(int index);

    /**
     * The returned value is what Map.Entry.setValue gives back to its caller.
     */
    public abstract V setValueAt(int index, V value);

    /**
     * Column 0 yields the key and column 1 the value at the index; every caller in this class uses
     * only these two columns.
     */
    public abstract Object getColumn(int index, int column);

    /**
     * KeySetView's containsAll, removeAll and retainAll work through this map rather than the
     * index accessors.
     */
    public abstract Map<K, V> getMap();

    /**
     * Copies one column in index order into a new array sized to the entry count; with no entries
     * the array is empty.
     */
    public Object[] toObjectArray(int column) {
        int size = entryCount();
        Object[] result = new Object[size];
        for (int i = 0; i < size; i++) {
            result[i] = getColumn(i, column);
        }
        return result;
    }

    /**
     * Follows the Collection.toArray(T[]) pattern: a large enough array is filled in place, a
     * short one is replaced by a new array of the same component type.
     */
    public <T> T[] toTypedArray(T[] array, int column) {
        final int size = entryCount();
        final T[] result;
        if (array.length < size) {
            Class<?> clazz = array.getClass().getComponentType();
            result = (T[]) Array.newInstance(clazz, size);
        } else {
            result = array;
        }
        for (int i = 0; i < size; i++) {
            result[i] = (T) getColumn(i, column);
        }
        // A longer array gets null just after the last element, e.g. length 5 with 3 entries sets
        // index 3 to null and leaves 4 untouched.
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    /**
     * Removes, through the key set's iterator, each key the collection lacks, and reports whether
     * the size changed; e.g. keys {a,b,c} kept against [a] leaves {a} and returns true.
     */
    public static <K, V> boolean retainKeys(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return oldSize != map.size();
    }

    /**
     * Equal when the other object is a set of the same size containing every element; a
     * NullPointerException or ClassCastException thrown by containsAll counts as not equal.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> s = (Set<?>) object;
            try {
                return set.size() == s.size() && set.containsAll(s);
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * One object serves as both the iterator and every entry it returns, so an entry kept past the
     * next call to next shows the newer position; accessing it before next, or after remove,
     * throws.
     */
    final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        public int index;
        public int end;
        public boolean valid = false;

        EntryIterator() {
            // Starting one before the first index lets the first next land on 0; with no entries
            // end is -1 and hasNext is false at once.
            end = entryCount() - 1;
            index = -1;
        }

        @Override
        public boolean equals(Object o) {
            if (!valid) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
            return ResourceTables.objectsEqual(entry.getKey(), getColumn(index, 0))
                    && ResourceTables.objectsEqual(entry.getValue(), getColumn(index, 1));
        }

        @Override
        public K getKey() {
            if (!valid) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return (K) getColumn(index, 0);
        }

        @Override
        public V getValue() {
            if (!valid) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return (V) getColumn(index, 1);
        }

        @Override
        public boolean hasNext() {
            return index < end;
        }

        @Override
        public int hashCode() {
            if (!valid) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            Object key = getColumn(index, 0);
            Object value = getColumn(index, 1);
            // Key hash XOR value hash, with 0 for null, the same formula EntrySetView.hashCode
            // sums over all entries.
            return (key == null ? 0 : key.hashCode())
                    ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public Map.Entry<K, V> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            ++index;
            valid = true;
            return this;
        }

        @Override
        public void remove() {
            if (!valid) {
                throw new IllegalStateException();
            }
            // Stepping index and end back makes the next call return the entry that moved into the
            // removed slot; e.g. with indexes 0..4, removing at 2 leaves index 1 and end 3, so
            // next returns index 2, formerly 3.
            removeAt(index);
            --index;
            --end;
            // Clearing the flag makes a second remove without an intervening next throw.
            valid = false;
        }

        @Override
        public V setValue(V object) {
            if (!valid) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return setValueAt(index, object);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (!valid) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            // Produces "key=value" for the current index.
            builder.append(getColumn(index, 0)).append("=");
            if (!valid) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            builder.append(getColumn(index, 1));
            return builder.toString();
        }
    }

    /**
     * Entry set view backed by the indexed map.
     * <p>
     * Adding entries puts them into the map; removal and array conversion are not supported.
     */
    final class EntrySetView implements Set<Map.Entry<K, V>> {
        @Override
        public boolean add(Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
            // The result compares entry counts before and after, so it reports growth, not a
            // change of value for a key already present.
            int oldSize = entryCount();
            for (Map.Entry<? extends K, ? extends V> entry : collection) {
                put(entry.getKey(), entry.getValue());
            }
            return oldSize != entryCount();
        }

        @Override
        public void clear() {
            clearEntries();
        }

        @Override
        public boolean contains(Object o) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            // An entry is contained only when its key is found and the value stored at that index
            // equals the entry's value.
            int index = indexOfKey(e.getKey());
            if (index < 0) {
                return false;
            }
            Object foundVal = getColumn(index, 1);
            return ResourceTables.objectsEqual(foundVal, e.getValue());
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            for (Object o : collection) {
                if (!contains(o)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object object) {
            return setEquals(this, object);
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Sums the entry hashes, so the result does not depend on index order.
            for (int i = entryCount() - 1; i >= 0; i--) {
                Object key = getColumn(i, 0);
                Object value = getColumn(i, 1);
                result += (key == null ? 0 : key.hashCode()) ^ (
                        value == null ? 0 : value.hashCode());
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return entryCount() == 0;
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override
        public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return entryCount();
        }

        @Override
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Walks one column by index; the size is taken once at construction and changes afterward only
     * through this iterator's own remove.
     */
    final class IndexedIterator<T> implements Iterator<T> {
        public boolean canRemove = false;
        public final int column;
        public int cursor;
        public int size;

        IndexedIterator(int column) {
            cursor = 0;
            this.column = column;
            size = entryCount();
        }

        @Override
        public boolean hasNext() {
            return cursor < size;
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            final T res = (T) getColumn(cursor, column);
            cursor++;
            canRemove = true;
            return res;
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // next has already moved past the returned element, so stepping back first makes
            // removeAt hit that element; e.g. after next returns index 0, the cursor goes from 1
            // to 0, index 0 is removed and the next call reads the new index 0.
            cursor--;
            size--;
            // Clearing the flag makes a second remove without next throw.
            canRemove = false;
            removeAt(cursor);
        }
    }

    /**
     * Used as the default implementation for {@link Map#keySet}.
     * <p>Operations are delegated to the indexed map.</p>
     */
    final class KeySetView implements Set<K> {
        @Override
        public boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            clearEntries();
        }

        @Override
        public boolean contains(Object object) {
            return indexOfKey(object) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            // Membership here goes through getMap().containsKey, while contains uses indexOfKey
            // directly.
            Map<K, V> map = getMap();
            for (Object o : collection) {
                if (!map.containsKey(o)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object object) {
            return setEquals(this, object);
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Sums key hashes with 0 for null, so index order does not affect the result.
            for (int i = entryCount() - 1; i >= 0; i--) {
                Object value = getColumn(i, 0);
                result += value == null ? 0 : value.hashCode();
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return entryCount() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new IndexedIterator<>(0);
        }

        @Override
        public boolean remove(Object object) {
            int index = indexOfKey(object);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            // Removes each key through the map and reports whether the map's size changed.
            Map<K, V> map = getMap();
            int oldSize = map.size();
            for (Object o : collection) {
                map.remove(o);
            }
            return oldSize != map.size();
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return retainKeys(getMap(), collection);
        }

        @Override
        public int size() {
            return entryCount();
        }

        @Override
        public Object[] toArray() {
            return toObjectArray(0);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return (T[]) toTypedArray(array, 0);
        }
    }

    /**
     * Values view backed by the indexed map.
     * <p>Adding values is not supported; other operations are delegated to the indexed map.</p>
     */
    final class ValuesView implements Collection<V> {
        @Override
        public boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            clearEntries();
        }

        @Override
        public boolean contains(Object object) {
            return indexOfValue(object) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            for (Object o : collection) {
                if (indexOfValue(o) < 0) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return entryCount() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new IndexedIterator<>(1);
        }

        @Override
        public boolean remove(Object object) {
            // Only the first index indexOfValue returns is removed, even when the value appears
            // more than once.
            int index = indexOfValue(object);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            // Scans by index; after a removal i and the bound step back so the entry that shifted
            // into slot i is checked, e.g. values [a,b,b,c] with {b} removes both b's and ends
            // after c.
            int oldSize = entryCount();
            boolean result = false;
            for (int i = 0; i < oldSize; i++) {
                if (collection.contains(getColumn(i, 1))) {
                    removeAt(i);
                    --i;
                    --oldSize;
                    result = true;
                }
            }
            return result;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            // Same scan as removeAll with the test inverted, so every entry whose value the
            // collection lacks is removed and the bound shrinks with each removal.
            int oldSize = entryCount();
            boolean result = false;
            for (int i = 0; i < oldSize; i++) {
                if (!collection.contains(getColumn(i, 1))) {
                    removeAt(i);
                    --i;
                    --oldSize;
                    result = true;
                }
            }
            return result;
        }

        @Override
        public int size() {
            return entryCount();
        }

        @Override
        public Object[] toArray() {
            return toObjectArray(1);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return toTypedArray(array, 1);
        }
    }
}
