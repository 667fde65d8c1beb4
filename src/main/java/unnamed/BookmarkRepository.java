/*
 * Reads and writes Bookmark rows in the ObjectBox store reached through ThemeUtils.boxStore;
 * folders and URLs share one entity, are told apart by the type string "folder" or "url", and are
 * linked upward by parentId. Callers reach the single instance through InstanceHolder.instance.
 * Tree walks (containsUrlInTree, countUrlsInTree, delete) recurse folder by folder through
 * parentId queries. The add methods route a new URL bookmark either to the preferred folder id
 * kept in ScreenshotSettings and AppConfig or to parent id 1, and stamp timeModify through
 * saveWithTimestamp before each put.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.Bookmark;

import io.objectbox.Box;
import io.objectbox.exception.NonUniqueResultException;

import java.util.List;

public class BookmarkRepository {

    private BookmarkRepository() {
    }

    /**
     * The JVM builds instance the first time InstanceHolder is touched, and the private
     * constructor leaves this holder as the only place that creates a repository.
     */
    public static class InstanceHolder {
        public static BookmarkRepository instance = new BookmarkRepository();
    }

    // 检查文件夹及其子文件夹中是否有 URL 类型的 Bookmark
    public boolean containsUrlInTree(long parentId) {
        Box<Bookmark> box = ThemeUtils.boxStore.boxFor(Bookmark.class);

        // 查询当前文件夹中是否有 URL 类型的 Bookmark
        long count = box.query()
                .equal(BookmarkEntityInfo.parentIdColumn, parentId)
                .and()
                .equal(BookmarkEntityInfo.typeColumn, "url")
                .build()
                .count();

        // Stops at the first level that holds a URL, so deeper folders are queried only when
        // needed. Example: folder 5 has no URL but its subfolder 7 holds one; count is 0 here, the
        // folder query finds 7, and the recursive call returns true.
        if (count > 0) {
            return true;  // 当前文件夹中有 URL
        }

        // 查找子文件夹，并递归检查
        List<Bookmark> subFolders = box.query()
                .equal(BookmarkEntityInfo.parentIdColumn, parentId)
                .and()
                .equal(BookmarkEntityInfo.typeColumn, "folder")
                .build()
                .find();

        // Depth-first and short-circuiting: the remaining sibling folders are skipped once one
        // subtree answers true. The walk relies on parentId links having no cycle and uses one
        // stack frame per nesting level.
        for (Bookmark subFolder : subFolders) {
            if (containsUrlInTree(subFolder.id)) {
                return true;  // 子文件夹中有 URL
            }
        }

        return false;  // 整个树中没有 URL 类型的 Bookmark
    }

    // 获取根文件夹下的书签
    public List<Bookmark> getRootBookmarks() {
        // The sort compares the type strings, so "folder" orders before "url" ('f' precedes 'u')
        // and folders are listed first. Rows with another parent or depth are excluded.
        return ThemeUtils.boxStore.boxFor(Bookmark.class)
                .query()
                .equal(BookmarkEntityInfo.parentIdColumn, 1)  // 父 ID 为 1 表示位于根文件夹下
                .and()
                .equal(BookmarkEntityInfo.depthColumn, 1) // 深度为 1
                .sort((o1, o2) -> o1.type.compareTo(o2.type))
                .build().find();
    }

    // 获取最近的 URL 类型的书签
    public List<Bookmark> getRecentUrlBookmarks() {
        // The arguments to Long.compare are swapped to give newest first, so timeModify 200 comes
        // before 100. There is no parent filter, so URLs from every folder are returned.
        return ThemeUtils.boxStore.boxFor(Bookmark.class)
                .query()
                .equal(BookmarkEntityInfo.typeColumn, "url")
                .sort((o1, o2) -> Long.compare(o2.timeModify, o1.timeModify))
                .build().find();
    }

    /**
     * Returns folders and URLs alike directly under parentId, one level deep only, with folders
     * first by the same type-string order as getRootBookmarks.
     */
    public List<Bookmark> getChildBookmarks(long parentId) {
        return ThemeUtils.boxStore.boxFor(Bookmark.class)
                .query()
                .equal(BookmarkEntityInfo.parentIdColumn, parentId)
                .sort((o1, o2) -> o1.type.compareTo(o2.type))
                .build().find();
    }

    /**
     * Runs the same two queries per level as containsUrlInTree but never stops early, so it visits
     * the whole tree. Example: 2 URLs here, subfolder A with 3, and A's subfolder B with 1 gives 2
     * + 3 + 1 = 6.
     */
    public long countUrlsInTree(long parentId) {
        Box<Bookmark> box = ThemeUtils.boxStore.boxFor(Bookmark.class);
        long count = 0;

        // 查询当前层级的 URL
        count += box.query()
                .equal(BookmarkEntityInfo.parentIdColumn, parentId)
                .and()
                .equal(BookmarkEntityInfo.typeColumn, "url")
                .build()
                .count();

        // 递归查询子文件夹中的 URL
        List<Bookmark> subFolders = box.query()
                .equal(BookmarkEntityInfo.parentIdColumn, parentId)
                .and()
                .equal(BookmarkEntityInfo.typeColumn, "folder")
                .build()
                .find();

        for (Bookmark folder : subFolders) {
            count += countUrlsInTree(folder.id);
        }

        return count;
    }

    // 查询指定 parentId 下的所有子文件夹
    public List<Bookmark> getSubFolders(long parentId) {
        return ThemeUtils.boxStore.boxFor(Bookmark.class).query()
                .equal(BookmarkEntityInfo.parentIdColumn, parentId) // 使用 parentId 参数
                .and()
                .equal(BookmarkEntityInfo.typeColumn, "folder")  // 确保只查询文件夹类型的书签
                .build().find();
    }

    /**
     * Returns false when no row has this id or the row is not of type "folder"; otherwise it
     * returns the row's isRoot flag.
     */
    public boolean isRootFolder(long folderId) {
        Bookmark folder = ThemeUtils.boxStore.boxFor(Bookmark.class)
                .query()
                .equal(BookmarkEntityInfo.primaryKeyColumn, folderId)
                .and()
                .equal(BookmarkEntityInfo.typeColumn, "folder")
                .build().findFirst();
        return folder != null && folder.isRoot;
    }

    /**
     * Matches the oldId column against the decimal text of id, so 42 is looked up as "42". When
     * several rows match, the first result is returned, and null when none does.
     */
    public Bookmark findByStringId(long id) {
        List<Bookmark> items = ThemeUtils.boxStore.boxFor(Bookmark.class).query()
                .equal(BookmarkEntityInfo.oldIdColumn, String.valueOf(id))
                .build().find();
        return items.size() > 0 ? items.get(0) : null;
    }

    /**
     * Returns the first row flagged isRoot, or null if there is none.
     */
    public Bookmark getDefaultBookmark() {
        return ThemeUtils.boxStore.boxFor(Bookmark.class)
                .query()
                .equal(BookmarkEntityInfo.isRootColumn, true)
                .build()
                .findFirst();
    }

    public void removeAll() {
        ThemeUtils.boxStore.boxFor(Bookmark.class).removeAll();
    }

    /**
     * Uses an exact match on url; the query allows duplicates and only the first is returned, or
     * null when the list is empty.
     */
    public Bookmark findByUrl(String url) {
        List<Bookmark> items = ThemeUtils.boxStore.boxFor(Bookmark.class).query().equal(BookmarkEntityInfo.urlColumn, url).build().find();
        return items.size() > 0 ? items.get(0) : null;
    }

    /**
     * Runs the same query as findByUrl and keeps only whether a row came back.
     */
    public boolean existsUrl(String url) {
        return findByUrl(url) != null;
    }

    public boolean hasUrl(String url) {
        Box<Bookmark> box = ThemeUtils.boxStore.boxFor(Bookmark.class);
        return box.query().equal(BookmarkEntityInfo.urlColumn, url).build().remove() > 0;
    }

    public Bookmark findById(long id) {
        Box<Bookmark> box = ThemeUtils.boxStore.boxFor(Bookmark.class);
        return box.query().equal(BookmarkEntityInfo.primaryKeyColumn, id).build().findFirst();
    }

    /**
     * ObjectBox put inserts when the object's id is 0 and otherwise updates the row with that id.
     * Unlike saveWithTimestamp, timeModify is left untouched here.
     */
    public void save(Bookmark bookmark){
        ThemeUtils.boxStore.boxFor(Bookmark.class).put(bookmark);
    }
    public void saveAll(List<Bookmark> items){
        ThemeUtils.boxStore.boxFor(Bookmark.class).put(items);
    }
    /**
     * Overwrites timeModify with the current clock before put, so any time the caller set
     * beforehand is replaced. Returns the id that put reports, which is newly assigned for a new
     * object.
     */
    public long saveWithTimestamp(Bookmark bookmark) {
        long time = System.currentTimeMillis();
        bookmark.timeModify = time;
        return ThemeUtils.boxStore.boxFor(Bookmark.class).put(bookmark);
    }

    public boolean ensureRootFolder(Context context) {
        Box<Bookmark> box = ThemeUtils.boxStore.boxFor(Bookmark.class);

        // Returns whether a root-flagged row exists. If the query throws NonUniqueResultException,
        // every root-flagged row is removed, one new root is created, and the method reports true.
        try {
            Bookmark firstRoot = box.query().equal(BookmarkEntityInfo.isRootColumn, true).build().findFirst();
            return firstRoot != null;
        } catch (NonUniqueResultException e) {
            e.printStackTrace();
            box.query().equal(BookmarkEntityInfo.isRootColumn, true).build().remove();
            // 创建新的根文件夹
            createRootFolder(context);
            return true;
        }
    }

    /**
     * Static so it can run without an instance, though it still saves through the singleton. The
     * root gets deepth 0 and takes its name from the menu_bookmarks string resource of the given
     * context.
     */
    public static void createRootFolder(Context context) {
        Bookmark rootFolder = new Bookmark();
        rootFolder.type = "folder";
        rootFolder.name = context.getResources().getString(R.string.menu_bookmarks);
        rootFolder.isRoot = true;
        rootFolder.deepth = 0;
        InstanceHolder.instance.saveWithTimestamp(rootFolder);
    }

    /**
     * Ids with no row are skipped. Each found bookmark gets parentId = destinationId, and
     * saveWithTimestamp then overwrites timeModify with its own clock reading for that row.
     */
    public void moveBookmarks(long[] bookmarkIds, long destinationId) {
        long currentTime = System.currentTimeMillis();
        for (long bookmarkId : bookmarkIds) {
            Bookmark bookmark = findById(bookmarkId);
            if (bookmark != null) {
                bookmark.parentId = destinationId;
                bookmark.timeModify = currentTime;
                saveWithTimestamp(bookmark);
            }
        }
    }



    /**
     * ScreenshotSettings.preferredBookmarkFolderId holds the preferred parent folder id. When it differs
     * from the stored config, the config wins, and a missing config counts as 1.
     */
    public String addBookmarkAndGetParentName(String title, String itemUrl, String pictureDataUri, String faviconUrl) {
        long preferParentId = ScreenshotSettings.preferredBookmarkFolderId;
        AppConfig config = AppConfigHelper.loadConfig();
        // Brings the static preferred id in line with the stored config, using 1 when no config
        // exists. Example: field 5 and config 3 makes the field 3; field 1 and no config leaves it
        // unchanged.
        if (preferParentId != (config != null ? config.preferParentId : 1L)) {
            AppConfig latestConfig = AppConfigHelper.loadConfig();
            ScreenshotSettings.preferredBookmarkFolderId = latestConfig != null ? latestConfig.preferParentId : 1L;
        }

        // The preferred id must name an existing row, and that row's name becomes the return
        // value.
        Bookmark lastBookmark = findById(ScreenshotSettings.preferredBookmarkFolderId);
        if (lastBookmark != null) {
            if (ScreenshotSettings.preferredBookmarkFolderId > 0) {
                // 如果有保存的父级书签ID，则将当前网址添加到该父级书签下
                long timely = System.currentTimeMillis();
                // Uses the same constructor arguments as insertBookmark except the parent
                // argument, which is the preferred folder id instead of 1.
                Bookmark bookmark = new Bookmark(title, itemUrl, pictureDataUri, timely, null, timely, timely, "url", 1, ScreenshotSettings.preferredBookmarkFolderId, false);
                bookmark.favicon = faviconUrl;
                saveWithTimestamp(bookmark);
            } else {
                // 否则添加到根目录
                insertBookmark(title, itemUrl, pictureDataUri, faviconUrl);
            }
        } else {
            // 如果没有保存的父级书签ID或者ID无效，则添加到根目录
            ScreenshotSettings.preferredBookmarkFolderId=1;
            // The reset to 1 is written back through AppConfigHelper, so on the next call the sync
            // step finds the config and the field in agreement.
            AppConfigHelper.setPreferParentId(ScreenshotSettings.preferredBookmarkFolderId);
            insertBookmark(title, itemUrl, pictureDataUri, faviconUrl);
        }

        // When no folder was found, the bookmark went to parent 1, and the menu_bookmarks string
        // from the application context is returned instead.
        return lastBookmark != null ? lastBookmark.name : Utils.getApp().getResources().getString(R.string.menu_bookmarks);
    }
    /**
     * Adds a URL bookmark directly under parent id 1, with every time argument set to the same
     * clock reading, and saves it through saveWithTimestamp.
     */
    public  void insertBookmark(String title, String itemUrl, String pictureDataUri, String faviconUrl) {
        // 添加到根目录（parentId 为 1）
        long timely = System.currentTimeMillis();
        Bookmark bookmark = new Bookmark(title, itemUrl, pictureDataUri, timely, null, timely, timely, "url", 1, 1, false);
        bookmark.favicon = faviconUrl;
        saveWithTimestamp(bookmark);
    }

    /** Removes the bookmarks, and of a folder everything in it. */
    public void delete(List<Bookmark> bookmarks) {
        Box<Bookmark> box = ThemeUtils.boxStore.boxFor(Bookmark.class);
        for (Bookmark bookmark : bookmarks) {
            // Children are removed before their folder, recursing through nested folders.
            // getChildBookmarks returns both URLs and subfolders, so the whole subtree is removed.
            if (bookmark.isFolder()) {
                delete(getChildBookmarks(bookmark.id));
            }
            // Removal goes by id alone, so the passed Bookmark objects keep their field values in
            // memory.
            box.remove(bookmark.id);
        }
    }
}
