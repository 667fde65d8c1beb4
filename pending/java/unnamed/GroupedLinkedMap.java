/*
 * Pools values grouped by key. Each key's group is a node in a circular doubly linked list
 * anchored at the sentinel head, and a HashMap gives direct lookup. get moves its group to the
 * front, while put adds new groups at the tail without reordering, so the tail holds the groups
 * least recently read. removeLast walks from the tail toward the head. It returns the first value
 * it pops, unlinking and releasing every empty group it passes on the way. Keys are pooled: when
 * an equal key is already mapped, the passed key is released and the stored one is kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends PoolableKey, V> {
  public final LinkedEntry<K, V> head = new LinkedEntry<>();
  public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

  public void put(K key, V value) {
    LinkedEntry<K, V> entry = keyToEntry.get(key);
    if (entry == null) {
      entry = new LinkedEntry<>(key);
      makeTail(entry);
      keyToEntry.put(key, entry);
    } else {
      // An equal key already lives in the entry, so the caller's key goes back to its pool and
      // must not be used afterwards.
      key.release();
    }
    if (entry.values == null) {
      entry.values = new ArrayList<>();
    }
    entry.values.add(value);
  }

  /**
   * A miss still creates, maps and moves to the front an empty entry, and pop on it returns null.
   * removeLast later discards such empty entries.
   */
  public V get(K key) {
    LinkedEntry<K, V> entry = keyToEntry.get(key);

    if (entry == null) {
      entry = new LinkedEntry<>(key);
      keyToEntry.put(key, entry);
    } else {
      key.release();
    }
    makeHead(entry);
    return entry.pop();
  }

  public V removeLast() {
    // Example: the ring is head, A, B, with B empty and A holding one value. B pops null, so it is
    // unlinked, unmapped and released; A then returns its value.
    for (LinkedEntry<K, V> last = head.prev; !last.equals(head); last = last.prev) {
      V removed = last.pop();
      if (removed != null) {
        return removed;
      }
      removeEntry(last);
      keyToEntry.remove(last.key);
      last.key.release();
    }

    return null;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("GroupedLinkedMap( ");
    boolean hadAtLeastOneItem = false;
    for (LinkedEntry<K, V> current = head.next; !current.equals(head); current =
        current.next) {
      hadAtLeastOneItem = true;
      result.append('{').append(current.key).append(':')
          .append(current.values != null ? current.values.size() : 0).append(
          "}, ");
    }
    if (hadAtLeastOneItem) {
      // Drops the trailing ", ". For one key with two values the output is "GroupedLinkedMap(
      // {key:2} )".
      result.delete(result.length() - 2, result.length());
    }
    return result.append(" )").toString();
  }

  private static class LinkedEntry<K, V> {
    public final K key;
    /**
     * A new entry points to itself, so the empty head forms a one-node ring, and removeEntry on an
     * unlinked entry changes nothing.
     */
    public LinkedEntry<K, V> prev = this;
    public LinkedEntry<K, V> next = this;
    public List<V> values;
    public LinkedEntry() {
      this(null);
    }
    public LinkedEntry(K key) {
      this.key = key;
    }
    /**
     * Takes from the end of the list, so values of one key come out in last-in, first-out order.
     */
    public V pop() {
      final int valueCount = values != null ? values.size() : 0;
      return valueCount > 0 ? values.remove(valueCount - 1) : null;
    }
  }

  private static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
    entry.prev.next = entry.next;
    entry.next.prev = entry.prev;
  }

  public static <K, V> void linkSelf(LinkedEntry<K, V> entry) {
    entry.prev.next = entry;
    entry.next.prev = entry;
  }

  private void makeHead(LinkedEntry<K, V> entry) {
    removeEntry(entry);
    entry.prev = head;
    entry.next = head.next;
    linkSelf(entry);
  }

  private void makeTail(LinkedEntry<K, V> entry) {
    removeEntry(entry);
    entry.prev = head.prev;
    entry.next = head;
    linkSelf(entry);
  }
}
