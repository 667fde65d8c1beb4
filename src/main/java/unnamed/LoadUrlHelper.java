package unnamed;

/**
 * Called before each load of a tab's web view.
 */
public class LoadUrlHelper {
    /** Does nothing: no preparation is needed before a load. */
    public static void onBeforeLoad() {
    }
}
