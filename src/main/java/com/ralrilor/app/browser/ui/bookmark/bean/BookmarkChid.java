/*
 * Gson-mapped node of a nested bookmark tree: each node can hold a list of child nodes of the same
 * type, so a whole folder hierarchy deserializes in one pass. The @SerializedName annotations map
 * the snake_case JSON keys onto these fields, and timestamps stay as strings until the update
 * service parses them.
 */
package com.ralrilor.app.browser.ui.bookmark.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BookmarkChid {
    /**
     * Null when the JSON node has no children key; saveChildren treats a null list as a leaf and
     * returns at once.
     */
    public List<BookmarkChid> children;
    @SerializedName("date_added")
    public String dataAdded;
    @SerializedName("date_modified")
    public String dataModified;
    public String id;
    @SerializedName("meta_info")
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
        @SerializedName("last_visited")
        public String lastVisited;

        @Override
        public String toString() {
            return "MetaInfo{" +
                    "lastVisited='" + lastVisited + '\'' +
                    '}';
        }
    }
}
