package unnamed;

/**
 * Called before each load of a tab's web view.
 */
public class LoadUrlHelper {
    /** Nothing needs preparing before a load in the web engine stand-in. */
    public static void onBeforeLoad() {
    }
}
