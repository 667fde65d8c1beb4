/*
 * Orders registry entries ascending by their sortKey, casting both raw arguments to
 * EntryRegistry.Entry.
 */
package unnamed;

import java.util.Comparator;

public class FieldBoundComparator implements Comparator {
    public FieldBoundComparator(EntryRegistry registry) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // An argument that is not an Entry throws ClassCastException here.
        EntryRegistry.Entry first = (EntryRegistry.Entry) obj;
        EntryRegistry.Entry second = (EntryRegistry.Entry) obj2;
        // Keys 3 and 7 give -1; equal keys give 0.
        return first.sortKey < second.sortKey ? -1 : (first.sortKey > second.sortKey ? 1 : 0);
    }
}
