package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.browser.data.table.Download;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads in the ObjectBox store. The list screen has three tabs by file type: 100 offline
 * pages, 200 videos, 300 other files; isPerception marks a download the user has already seen.
 */
public class DownloadDatabase {

    public static class Holder {
        public static final DownloadDatabase INSTANCE = new DownloadDatabase();
    }

    private DownloadDatabase() {
    }

    private Box<Download> box() {
        return ThemeUtils.boxStore.boxFor(Download.class);
    }

    public long insert(Download download) {
        return box().put(download);
    }

    public void update(Download download) {
        box().put(download);
    }

    public void updateStatus(Download download, int status) {
        download.status = status;
        box().put(download);
    }

    public void delete(Download download) {
        box().remove(download);
    }

    public void delete(List<Download> downloads) {
        box().remove(downloads);
    }

    public void clearAll() {
        box().removeAll();
    }

    public Download findById(long id) {
        return box().get(id);
    }

    public Download findByPath(String path) {
        return box().query().equal(DownloadTable.PATH, path).build().findFirst();
    }

    /**
     * Downloads of url whose file type is one of fileTypes.
     */
    public List<Download> queryByStatus(String url, int[] fileTypes) {
        return box().query().equal(DownloadTable.URL, url).in(DownloadTable.FILE_TYPE, fileTypes).build().find();
    }

    /**
     * The downloads of a tab (100, 200 or 300; the tab holds the file types of its hundred),
     * newest first.
     */
    public List<Download> queryByType(int tab) {
        return box().query().between(DownloadTable.FILE_TYPE, tab, tab + 99)
                .orderDesc(DownloadTable.CREATE_TIME).build().find();
    }

    public List<Download> queryByOriginalUrl(String originalUrl, int limit) {
        return box().query().equal(DownloadTable.ORIGINAL_URL, originalUrl).build().find(0, limit);
    }

    /**
     * Whether the tab (100, 200 or 300) holds a download the user has not seen yet.
     */
    public boolean hasNewItems(int tab) {
        return !unseen(tab).isEmpty();
    }

    public void clearTabNotify(int tab) {
        List<Download> downloads = unseen(tab);
        for (Download download : downloads) {
            download.isPerception = true;
        }
        box().put(downloads);
    }

    /**
     * A tab holds the file types of its hundred, e.g. tab 200 holds 200 to 202.
     */
    private List<Download> unseen(int tab) {
        return box().query().equal(DownloadTable.IS_PERCEPTION, false)
                .between(DownloadTable.FILE_TYPE, tab, tab + 99).build().find();
    }

    /**
     * Downloads left pending, running or starting when the app last stopped have no task any
     * more: they are marked paused (3), so the list offers to resume them.
     */
    public void flushCache() {
        List<Download> downloads = box().query().in(DownloadTable.STATUS, new int[]{0, 1, 5}).build().find();
        for (Download download : downloads) {
            download.status = 3;
        }
        box().put(downloads);
    }

    public String toText(List<String> items) {
        return new Gson().toJson(items);
    }

    public List<String> toList(String text) {
        List<String> items = text == null ? null : new Gson().<List<String>>fromJson(text, new TypeToken<List<String>>() {}.getType());
        return items == null ? new ArrayList<String>() : items;
    }
}
