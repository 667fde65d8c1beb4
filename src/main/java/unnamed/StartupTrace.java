package unnamed;

/**
 * Whether method tracing of the start is running; the first finished page stops it.
 */
public class StartupTrace {
    public static boolean tracing;
}
