/*
 * ObjectBox entity with four boolean choices of data to clear.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

@Entity
public class ClearDataConfig {
    public long id;

    public boolean clearHistory;

    public boolean clearCache;

    public boolean clearCookies;

    public boolean clearForm;
}
