/*
 * Search-engine entity whose only constructor takes every property, id included.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

@Entity
public class SearchEngine {
    public long id;
    public String name;
    public String search_url;
    public boolean isDefault;
    public String keyword;
    public String favicon_url;
    public String suggest_url;
    public String type;
    public String language;

    /**
     * Copies each argument as given. Passing id 0 leaves the store to assign a new id on put,
     * while a nonzero id overwrites that record.
     */
    public SearchEngine(long id, String name, String search_url, boolean isDefault, String keyword, String favicon_url, String suggest_url, String type, String language) {
        this.id = id;
        this.name = name;
        this.search_url = search_url;
        this.isDefault = isDefault;
        this.keyword = keyword;
        this.favicon_url = favicon_url;
        this.suggest_url = suggest_url;
        this.type = type;
        this.language = language;
    }
}
