/*
 * Declares a single boolean check, isAvailable, for implementers to answer.
 */
package unnamed;

public interface Checkable<T> {
    boolean isAvailable();
}
