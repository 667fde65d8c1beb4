/*
 * Declares two checks, one on a field descriptor and one on a class.
 */
package unnamed;

public interface ValueMatcher {
    boolean matchesFilter(FieldDescriptor field);

    boolean matchesType(Class<?> cls);
}
