package unnamed;

/**
 * What the update server answered: the newest version and whether it is newer than this app.
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public boolean forceUpdate;
    public int versionCode;
    public String versionName;
    public String description;
    public long fileSize;
    public String url;
}
