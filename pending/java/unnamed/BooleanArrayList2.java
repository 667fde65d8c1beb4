package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * An implementation of {@link CopyableList} for the Boolean type.
 *
 */
public final class BooleanArrayList2 extends MutableListBase implements CopyableList, RandomAccess {

  static {
    // Builds an immutable instance that is not kept anywhere.
    new BooleanArrayList2(new boolean[10], 0).mutable = false;
  }

  /**
   * The backing store for the list.
   */
  public boolean[] data;

  /**
   * The size of the list distinct from the length of the array. That is, it is
   * the number of elements set in the list.
   */
  public int size;

  /**
   * Constructs a new {@code BooleanArrayList2} with default capacity.
   */
  public BooleanArrayList2() {
    this(new boolean[10], 0);
  }

  /**
   * Constructs a new Boolean array list with the supplied storage and size.
   * This list can take ownership of the provided array and thus the array
   * instance should not be used elsewhere.
   */
  public BooleanArrayList2(boolean[] data, int size) {
    // The array is kept as given, not copied. Callers must keep size no larger than data.length.
    this.data = data;
    this.size = size;
  }
 
  /** Throws an IndexOutOfBoundsException if index is invalid. */
  public void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }
  }

  /**
   * Unlike checkIndex, index == size is allowed here and appends.
   */
  public void insert(int index, boolean element) {
    ensureMutable();

    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    // When full, the array grows to size*3/2+1, e.g. 10 becomes 16 and 0 becomes 1. Both branches
    // leave data[index] free.
    if (size < data.length) {
      // Shift everything over to make room
      System.arraycopy(data, index, data, index + 1, size - index);
    } else {
      // Resize to 1.5x the size
      boolean[] newData = new boolean[((size * 3) / 2) + 1];
      // Copy over prefix
      System.arraycopy(data, 0, newData, 0, index);
      // Copy over suffix
      System.arraycopy(data, index, newData, index + 1, size - index);
      data = newData;
    }

    data[index] = element;
    size++;
    // The modCount bump lets iterators that check it detect the structural change.
    modCount++;
  }

  @Override
  public void add(int index, Object element) {
    insert(index, (Boolean) element);
  }

  @Override
  public boolean addAll(Collection<? extends Boolean> collection) {
    ensureMutable();

    ByteUtils.requireNonNull(collection);

    // We specialize when adding another BooleanArrayList2 to avoid boxing elements.
    if (!(collection instanceof BooleanArrayList2)) {
      return super.addAll(collection);
    }

    BooleanArrayList2 list = (BooleanArrayList2) collection;
    if (list.size == 0) {
      return false;
    }

    // Guards against int wrap, e.g. size = MAX_VALUE-5 plus 6 more would otherwise turn negative.
    int overflow = Integer.MAX_VALUE - size;
    if (overflow < list.size) {
      // We can't actually represent a list this large.
      throw new OutOfMemoryError();
    }

    int newSize = size + list.size;
    if (newSize > data.length) {
      // Grows to exactly newSize with no spare room, unlike insert.
      data = Arrays.copyOf(data, newSize);
    }

    System.arraycopy(list.data, 0, data, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public CopyableList copyWithCapacity(int capacity) {
    // A capacity below size is rejected. The extra slots in the copy are false.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }

    return new BooleanArrayList2(Arrays.copyOf(data, capacity), size);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Other lists fall back to the superclass comparison. Entries past size never affect the
    // result.
    if (!(o instanceof BooleanArrayList2)) {
      return super.equals(o);
    }
    BooleanArrayList2 other = (BooleanArrayList2) o;
    if (size != other.size) {
      return false;
    }

    boolean[] arr = other.data;
    for (int i = 0; i < size; i++) {
      if (data[i] != arr[i]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public Object get(int index) {
    checkIndex(index);
    return data[index];
  }

  /** Gets a message for an exception. */
  public String outOfBoundsMessage(final int index) {
    return "Index:" + index + ", Size:" + size;
  }

  @Override
  public int hashCode() {
    // Uses the List.hashCode scheme of 31*h + element, starting from 1.
    int hashCode = 1;
    for (int i = 0; i < size; i++) {
      hashCode = (31 * hashCode) + ByteUtils.hashBoolean(data[i]);
    }
    return hashCode;
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    checkIndex(index);
    boolean value = data[index];
    // Removing the last element needs no shift. The stale value past size stays in the array.
    if (index < size - 1) {
      System.arraycopy(data, index + 1, data, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public boolean remove(Object o) {
    ensureMutable();
    for (int i = 0; i < size; i++) {
      // Only the first match is removed. A null o throws NullPointerException, and a non-Boolean
      // never matches.
      if (o.equals(data[i])) {
        System.arraycopy(data, i + 1, data, i, size - i - 1);
        size--;
        modCount++;
        return true;
      }
    }
    return false;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();
    // Only the order is checked here, and arraycopy throws for out-of-range bounds. Equal indices
    // remove nothing.
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    System.arraycopy(data, toIndex, data, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public Object set(int index, Object element) {
    // The cast runs before ensureMutable, so a wrong type throws ClassCastException first. set is
    // not structural and leaves modCount as is.
    boolean value = (Boolean) element;
    ensureMutable();
    checkIndex(index);
    boolean previousValue = data[index];
    data[index] = value;
    return previousValue;
  }

  @Override
  public int size() {
    return size;
  }
}
