/*
 * A value paired with a test of whether a given input is accepted.
 */
package unnamed;

public interface SelectableValue<T> {
    boolean accepts(T t);

    T getValue();
}
