package unnamed;

import java.util.logging.Logger;

/**
 * Miscellaneous helper methods that don't fit elsewhere.
 */
public final class StringUtils2 {

    static {
        Logger.getLogger(StringUtils2.class.getName());
    }

    /**
     * True for null and for a zero-length string; whitespace-only strings count as non-empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return (str == null || str.isEmpty());
    }


}
