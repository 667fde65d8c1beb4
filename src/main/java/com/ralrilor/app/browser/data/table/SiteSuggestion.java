/*
 * Site shortcut entity with title, url, icon path and position, plus flags for offline, moving and
 * deleting. Two instances are equal when their urls match.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

@Entity
public class SiteSuggestion {

    public long id;

    /**
     * 标题
     */
    public String title;

    /**
     * 地址
     */
    public String url;

    /**
     * 照片
     */
    public String iconPath;

    /**
     * 自定义位置
     */
    public int position;

    public boolean offline = false;

    public boolean disallowMove;

    public boolean disallowDelete;

    public int resourceType;

    /**
     * Defaults disallowMove and disallowDelete to false and resourceType to 0.
     */
    public SiteSuggestion(String title, String url, String iconPath, int position, boolean offline) {
        this(title, url, iconPath, position, offline, false, false,
                0);
    }

    public SiteSuggestion(String title, String url, String iconPath, int position, boolean offline, boolean disallowMove, boolean disallowDelete, int resourceType) {
        this.title = title;
        this.url = url;
        this.iconPath = iconPath;
        this.position = position;
        this.offline = offline;
        this.disallowMove = disallowMove;
        this.disallowDelete = disallowDelete;
        this.resourceType = resourceType;
    }


    public SiteSuggestion() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SiteSuggestion)) return false;
        SiteSuggestion that = (SiteSuggestion) o;
        // Only url is compared, so suggestions with the same url but different titles or positions
        // are equal, and two with null urls are equal too.
        return url == null ? that.url == null : url.equals(that.url);
    }

    @Override
    public String toString() {
        // Shows only title, url, iconPath and position.
        final StringBuilder sb = new StringBuilder("SiteSuggestion{");
        sb.append("title='").append(title).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", iconPath='").append(iconPath).append('\'');
        sb.append(", position=").append(position);
        sb.append('}');
        return sb.toString();
    }
}
