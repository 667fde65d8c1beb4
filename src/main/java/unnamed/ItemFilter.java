/*
 * Predicate that tells whether a given object matches the filter.
 */
package unnamed;

public interface ItemFilter {
    boolean matches(Object what);
}
