/*
 * Imports a bookmarks JSON file from app-private storage into the bookmark repository as queued
 * background work. onHandleIntent makes sure the root folder exists and finds Default/Bookmarks
 * under the directory opened with getDir. It reads the synced entry under roots, copies its
 * timestamps and id onto the repository's default folder, then hands the parsed child list to
 * saveChildren. saveChildren walks the tree depth-first, inserting or updating one Bookmark per
 * node and passing each saved row id down as the parent of that node's children. Finally
 * AppConfig.bookmarkUpdated is set and saved, even when no file is found.
 */
package com.ralrilor.app.browser.ui.bookmark.compatible;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.ui.bookmark.bean.BookmarkChid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BookmarkRepository;
import unnamed.BookmarkUpdateTask;
import unnamed.AppConfigHelper;
import unnamed.SafeLookupBase;
import unnamed.StreamUtils;
import unnamed.WorkQueueService;

public class BookmarkUpdateService extends SafeLookupBase {
    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 100;

    @Override
    public void onHandleIntent(Intent intent) {
        // If the repository reports no root folder, one is created first so the root check before
        // importing children can pass.
        if (!BookmarkRepository.InstanceHolder.instance.ensureRootFolder(this)) {
            BookmarkRepository.createRootFolder(BookmarkUpdateService.this);
        }

        // getDir creates this app-private directory when it does not exist yet; an empty directory
        // simply yields no match below.
        File chromeDir = getDir("chrome", MODE_PRIVATE);
        if (chromeDir.exists()) {
            File chromeSubFile = null;
            File[] chromeSubFiles = chromeDir.listFiles();
            // Only the first entry named Default is searched, because the outer loop breaks there
            // even when that entry holds no Bookmarks file.
            for (File file : chromeSubFiles) {
                if (file.getName().equals("Default")) {
                    File[] defaultValueFiles = file.listFiles();
                    for (File defaultValueFile : defaultValueFiles) {
                        if (defaultValueFile.getName().equals("Bookmarks")) {
                            chromeSubFile = defaultValueFile;
                            break;
                        }
                    }
                    break;
                }
            }
            if (chromeSubFile != null && chromeSubFile.exists()) {
                byte[] buffer = null;
                if (chromeSubFile.exists()) {
                    try {
                        // The whole file is read into one in-memory buffer; only
                        // FileNotFoundException is caught here.
                        buffer = StreamUtils.readBytes(new FileInputStream(chromeSubFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                String json = null;
                if (buffer != null)
                    json = new String(buffer);
                // A missing, unreadable or empty file skips the import and this block's config
                // update, but the config update after the outer if still runs.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject root = new JSONObject(json);
                        JSONObject roots = root.optJSONObject("roots");
                        // Only the synced entry under roots is imported; any other entries under
                        // roots are ignored.
                        JSONObject bookmarkBar = roots != null ? roots.optJSONObject("synced") : null;
                        if (bookmarkBar != null) {
                            String dataAdded = bookmarkBar.optString("date_added");
                            String dataModified = bookmarkBar.optString("date_modified");
                            String id = bookmarkBar.optString("id");
                            bookmarkBar.optString("folder");
                            // optString returns the children array as its JSON text, which Gson
                            // maps into BookmarkChid objects below; a missing key gives an empty
                            // string.
                            String children = bookmarkBar.optString("children");
                            if (BookmarkRepository.InstanceHolder.instance.ensureRootFolder(BookmarkUpdateService.this)) {
                                Bookmark folder = BookmarkRepository.InstanceHolder.instance.getDefaultBookmark();
                                if (folder != null) {
                                    // Each timestamp and the id overwrite the folder's values only
                                    // when present; a present but non-numeric timestamp makes
                                    // Long.parseLong throw NumberFormatException, which the
                                    // JSONException catch does not cover.
                                    if (!TextUtils.isEmpty(dataAdded))
                                        folder.timeAdd = Long.parseLong(dataAdded);
                                    if (!TextUtils.isEmpty(dataModified))
                                        folder.timeModify = Long.parseLong(dataModified);
                                    if (!TextUtils.isEmpty(id))
                                        folder.oldId = id;
                                    BookmarkRepository.InstanceHolder.instance.saveWithTimestamp(folder);
                                    // Incremented only after saveWithTimestamp, so that call sees
                                    // the folder's own depth and the incremented value is used for
                                    // its direct children.
                                    folder.deepth++;
                                    Gson jsonMapper = new Gson();
                                    // The target list Type is the one returned by
                                    // BookmarkUpdateTask.getType(); each BookmarkChid's nested
                                    // children field carries the deeper levels.
                                    List<BookmarkChid> childrenArray = jsonMapper.fromJson(children, new BookmarkUpdateTask(BookmarkUpdateService.this).getType());
                                    // Top-level nodes are stored with parent id 1 and the
                                    // incremented folder depth; each deeper level then adds one.
                                    saveChildren(childrenArray, 1, folder.deepth);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Marks the import done once a file was read, whether or not its JSON parsed.
                    // A missing config is created with initConfig and loaded again.
                    AppConfig appConfig = AppConfigHelper.loadConfig();
                    if (appConfig == null) {
                        AppConfigHelper.initConfig();
                        appConfig = AppConfigHelper.loadConfig();
                    }
                    appConfig.bookmarkUpdated = true;
                    AppConfigHelper.saveConfig(appConfig);
                }
            }

        }

        // Runs on every call, so the flag is set even when no bookmarks file was found.
        AppConfig appConfig = AppConfigHelper.loadConfig();
        if (appConfig == null) {
            AppConfigHelper.initConfig();
            appConfig = AppConfigHelper.loadConfig();
        }
        appConfig.bookmarkUpdated = true;
        AppConfigHelper.saveConfig(appConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callers start the import through this method; the service class and JOB_ID identify the job
     * to WorkQueueService.
     */
    public static void enqueueWork(Context context, Intent work) {
        WorkQueueService.enqueueWork(context, BookmarkUpdateService.class, JOB_ID, work);
    }

    /**
     * Stores a list of nodes under parentId at the given depth, recursing into each node's
     * children. A null list returns at once; null nodes and nodes with an empty id are skipped
     * along with all their descendants. Each node is looked up by its numeric id: a hit is updated
     * in place, a miss becomes a new Bookmark. Example: a folder saved as row 7 at depth 2 passes
     * parentId 7 and depth 3 to its children.
     */
    public final void saveChildren(List<BookmarkChid> childrenArray, long parentId, int deepth) {
        if (childrenArray == null)
            return;

        for (BookmarkChid data : childrenArray) {
            if (data != null) {
                String dataAdded = data.dataAdded;
                // lastVisited defaults to the current time only when metaInfo is absent; a
                // metaInfo without last_visited gives null, which the checks below turn into 0.
                String lastVisited = String.valueOf(System.currentTimeMillis());
                if (data.metaInfo != null)
                    lastVisited = data.metaInfo.lastVisited;
                String dataModified = data.dataModified;

                if (!TextUtils.isEmpty(data.id)) {
                    // The node id must be a decimal number, since Long.parseLong throws
                    // NumberFormatException otherwise.
                    Bookmark child = BookmarkRepository.InstanceHolder.instance.findByStringId(Long.parseLong(data.id));
                    if (child == null) {
                        // A new row gets 0 for each missing timestamp, type folder when the node
                        // has no type, and isRoot false.
                        child = new Bookmark(data.url,
                                data.name,
                                null,
                                TextUtils.isEmpty(dataAdded) ? 0 : Long.parseLong(dataAdded),
                                data.id,
                                TextUtils.isEmpty(dataModified) ? 0 : Long.parseLong(dataModified),
                                TextUtils.isEmpty(lastVisited) ? 0 : Long.parseLong(lastVisited),
                                TextUtils.isEmpty(data.type) ? "folder" : data.type,
                                deepth,
                                parentId,
                                false
                        );
                    } else {
                        // An existing row is overwritten field by field with the same values a new
                        // row would get, including the folder default for type, so a re-import
                        // moves it under the current parent and depth.
                        child.url = data.url;
                        child.name = data.name;
                        child.timeAdd = TextUtils.isEmpty(dataAdded) ? 0 : Long.parseLong(dataAdded);
                        child.oldId = data.id;
                        child.timeModify = TextUtils.isEmpty(dataModified) ? 0 : Long.parseLong(dataModified);
                        child.lastVisitedTime = TextUtils.isEmpty(lastVisited) ? 0 : Long.parseLong(lastVisited);
                        String type = "folder";
                        if (!TextUtils.isEmpty(data.type))
                            type = data.type;
                        child.type = type;
                        child.deepth = deepth;
                        child.parentId = parentId;
                        child.isRoot = false;
                    }

                    long id = BookmarkRepository.InstanceHolder.instance.saveWithTimestamp(child);
                    // The row id returned by saveWithTimestamp, not the node's own id, becomes the
                    // parent of the next level.
                    saveChildren(data.children, id, deepth + 1);
                }
            }
        }
    }
}
