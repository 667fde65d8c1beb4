/*
 * Holds one browsing-history record as an ObjectBox entity, with url, title, visit count, last
 * visit time and a hidden flag.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

import unnamed.Md5Utils;

@Entity
public class History {

    /**
     * 主键id
     */
    public long id;

    public long oldId;

    /**
     * url
     */
    public String url;

    /**
     * 网页标题
     */
    public String title;

    public String favicon;

    /**
     * 访问次数
     */
    public long visitCount;

    /**
     * 最后访问时间
     */
    public long lastVisitTime;

    /**
     * 是否隐藏
     */
    public boolean hidden;

    /**
     * HistoryCursor has no column for this field, so its put does not write it.
     */
    public boolean onHomePageSite;

    public String typeCount;

    public History(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public History(String url, String title, long visitCount, long lastVisitTime) {
        this.url = url;
        this.title = title;
        this.visitCount = visitCount;
        this.lastVisitTime = lastVisitTime;
        // favicon here is the MD5 hex of the url, not an icon address.
        this.favicon = Md5Utils.md5Hex(url);
    }

    public History() {
    }
}
