/*
 * Handles resources of T and builds a ResourceLoader from given options.
 */
package unnamed;

public interface ResourceLoaderFactory<T> extends ResourceHandler<Resource<T>> {
    ResourceLoader buildLoader(Options options);
}
