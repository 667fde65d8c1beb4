package unnamed;

/**
 * The key of a page URL in maps of running offline-page downloads: the MD5 of the URL.
 */
public class UrlKeys {

    public static String keyOf(String url) {
        return Md5Utils.md5Hex(url);
    }
}
