/*
 * Static helpers for building strings, inflating a layout and writing to the log; none of them
 * keeps state, so they can be called in any order. Each one-text factory returns a new builder
 * holding its text; the rest append their parts in argument order and return either the same
 * builder or its text.
 */
package unnamed;

/**
 * String building helpers: each factory starts a StringBuilder with its text, the two-part forms
 * join their parts in order.
 */
public class StringHelper {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder joinBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * String concatenation turns a null value into "null", so a null value gives text followed by
     * "null".
     */
    public static String concat(String text, Object value) {
        return text + value;
    }

    public static String append(String text, String suffix) {
        return text + suffix;
    }

    /**
     * Appends into the given builder and returns that same builder, so calls chain; value "a",
     * quote '"' and next "b" add a"b.
     */
    public static StringBuilder append(StringBuilder sb, String value, char quote, String next) {
        return sb.append(value).append(quote).append(next);
    }

    /**
     * Returns the whole builder's text, earlier content included, and the builder stays changed.
     */
    public static String appendAndBuild(StringBuilder sb, String value, String end) {
        return sb.append(value).append(end).toString();
    }

    /** Inflates a layout with the inflater of the given view's context. */
    public static android.view.View inflate(android.view.View contextView, int layoutRes,
            android.view.ViewGroup parent, boolean attachToParent) {
        // The parent lends its layout params; with attachToParent true the parent is returned
        // instead of the new view.
        return android.view.LayoutInflater.from(contextView.getContext()).inflate(layoutRes, parent,
                attachToParent);
    }

    /**
     * Writes text followed by value to the debug log.
     */
    public static void log(String text, Object value) {
        // The message is concatenated even when debug output is filtered out.
        android.util.Log.d("StringHelper", text + value);
    }

    /**
     * No separator is added, so the extension must carry its dot: "photo" and ".png" give
     * "photo.png".
     */
    public static String joinBaseAndExtension(String base, String extension) {
        return base + extension;
    }

    public static void logWarning(String text, Object value) {
        android.util.Log.w("StringHelper", text + value);
    }

    public static String appendAll(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
