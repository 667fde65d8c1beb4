package unnamed;

/**
 * Posted on the EventBus when the page's offline state (type 1, offline) or the search engine
 * changed; type 0 with isOfflinePage tells of a saved offline page.
 */
public class ConnectivityEvent {
    public int type;
    public boolean offline;
    public boolean isOfflinePage;

    public ConnectivityEvent() {
    }

    public ConnectivityEvent(int type, boolean offline) {
        this.type = type;
        this.offline = offline;
    }
}
