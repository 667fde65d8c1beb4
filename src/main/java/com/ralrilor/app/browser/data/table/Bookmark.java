package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

/**
 * A bookmark or a bookmark folder; type is "url" or "folder". Folders form a tree through
 * parentId, with deepth counting the levels below the root folder.
 */
@Entity
public class Bookmark {
    public long id;

    public String url;

    public String name;

    public String content;

    public long timeAdd;

    public String oldId;

    public long timeModify;

    public long lastVisitedTime;

    public String type;

    public int deepth;

    public long parentId;

    public boolean isRoot;

    public String favicon;

    /**
     * Not stored: set while listing bookmarks for the home tiles.
     */
    public boolean onHomePageSite;

    public Bookmark() {
    }

    public Bookmark(String url, String name, String content, long timeAdd, String oldId, long timeModify,
                    long lastVisitedTime, String type, int deepth, long parentId, boolean isRoot) {
        this.url = url;
        this.name = name;
        this.content = content;
        this.timeAdd = timeAdd;
        this.oldId = oldId;
        this.timeModify = timeModify;
        this.lastVisitedTime = lastVisitedTime;
        this.type = type;
        this.deepth = deepth;
        this.parentId = parentId;
        this.isRoot = isRoot;
    }

    public Bookmark(String name, long timeAdd, String oldId, long timeModify, String type, int deepth,
                    long parentId, boolean isRoot) {
        this.name = name;
        this.timeAdd = timeAdd;
        this.oldId = oldId;
        this.timeModify = timeModify;
        this.type = type;
        this.deepth = deepth;
        this.parentId = parentId;
        this.isRoot = isRoot;
    }

    public boolean isFolder() {
        return "folder".equals(type);
    }
}
