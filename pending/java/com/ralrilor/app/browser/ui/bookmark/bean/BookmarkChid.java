package com.ralrilor.app.browser.ui.bookmark.bean;

import java.util.List;

import unnamed.HeaderName;

/**
 * One node of the imported bookmark tree. children holds the same type, so folders can nest to any
 * depth, and a null list means there is nothing below.
 */
public class BookmarkChid {
    public List<BookmarkChid> children;
    /**
     * Timestamps stay strings here. BookmarkUpdateService turns them into numbers with
     * Long.parseLong.
     */
    @HeaderName("date_added")
    public String dataAdded;
    @HeaderName("date_modified")
    public String dataModified;
    public String id;
    @HeaderName("meta_info")
    public MetaInfo metaInfo;
    public String name;
    public String type;
    public String url;

    @Override
    public String toString() {
        return "BookmarkChid{" +
                "children=" + children +
                ", dataAdded='" + dataAdded + '\'' +
                ", dataModified='" + dataModified + '\'' +
                ", id='" + id + '\'' +
                ", metaInfo='" + metaInfo + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public static class MetaInfo {
        @HeaderName("last_visited")
        public String lastVisited;

        @Override
        public String toString() {
            return "MetaInfo{" +
                    "lastVisited='" + lastVisited + '\'' +
                    '}';
        }
    }
}
