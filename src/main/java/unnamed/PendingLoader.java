package unnamed;

/**
 * A load a tab holds back until something it waits for is done; the tab drops it when a new page
 * starts.
 */
public class PendingLoader {
    public Object callback;
}
