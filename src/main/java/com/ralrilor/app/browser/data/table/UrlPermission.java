/*
 * Entity storing, per url, whether location permission is granted and whether that choice is
 * remembered.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

@Entity
public class UrlPermission {
    public long id;

    public String url;

    public boolean hasLocationPermission;

    public boolean isRemember; //是否同一域名 全局记住定位
}
