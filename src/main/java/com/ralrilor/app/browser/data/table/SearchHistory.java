/*
 * Entity recording a search term, its url and the time of the search.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

@Entity
public class SearchHistory {
    public long id;

    public long searchTime;

    public String searchTerm;

    public String url;
}
