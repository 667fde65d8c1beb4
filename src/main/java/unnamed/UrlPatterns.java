package unnamed;

/**
 * Patterns for parts of page addresses.
 */
public class UrlPatterns {
    /**
     * What a post or TV id in an address of that site is not: anything holding other characters
     * than letters, digits, '_' and '-' (UrlUtil accepts an id that fails it).
     */
    public static final String INSTAGRAM_ID_PATTERN = ".*[^A-Za-z0-9_-].*";
}
