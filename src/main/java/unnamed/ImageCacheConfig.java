package unnamed;

/**
 * The argument of FaviconLoader's constructor, which never reads it.
 */
public class ImageCacheConfig {
}
