/*
 * Interface with no methods; DEFAULT is one shared empty implementation of it.
 */
package unnamed;

public interface ConstantsProvider {
    ConstantsProvider DEFAULT = new ConstantsProvider() {};
}
