package unnamed;

/**
 * The host of the browser page's views; the TabController. Callers cast it to TabController for
 * what they need.
 */
public interface TabHostCallbacks {
}
