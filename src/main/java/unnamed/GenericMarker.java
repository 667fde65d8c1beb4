/*
 * Marker interface with no methods, holding a nested empty TagKey marker interface.
 */
package unnamed;

public interface GenericMarker<R> {

    interface TagKey{
    }
}
