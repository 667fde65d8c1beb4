package unnamed;

/**
 * Mutable record of a key, its creation time and a tab status.
 */
public class TaskRecord {
    public long createdAt;
    public String key;
    public BrowserTab.Status status;
    /**
     * The tab switcher's view of a tab: its id, title and the path of its thumbnail.
     */
    public long id;
    public String title;
    public String screenshotPath;

    public TaskRecord(String key, long createdAt, BrowserTab.Status status) {
        this.createdAt = createdAt;
        this.key = key;
        this.status = status;
    }
}
