package unnamed;

/**
 * Patterns for parts of page addresses.
 */
public class UrlPatterns {
    /** A post or TV id in an address of that site: letters, digits, '_' and '-'. */
    public static final String INSTAGRAM_ID_PATTERN = "[A-Za-z0-9_-]+";
}
