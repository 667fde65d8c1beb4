package unnamed;

/**
 * Joins values into one text, in order.
 */
public class TextBuilder {
    public static String build(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
