/*
 * Functional interface for a callback that takes one int and returns nothing.
 */
package unnamed;

@FunctionalInterface
public interface IntAction {
    void invoke(int value);
}
