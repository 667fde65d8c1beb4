/*
 * Writes SearchHistory entities to the ObjectBox store in one native call, and hands the store a
 * Factory for new cursors.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.SearchHistoryTable;

public final class SearchHistoryCursor extends Cursor<SearchHistory> {

    public final static SearchHistoryTable.SearchHistoryIdGetter idGetter = SearchHistoryTable.ID_GETTER;

    public final static int searchTermColumn = SearchHistoryTable.SEARCH_TERM.id;
    public final static int urlColumn = SearchHistoryTable.URL.id;
    public final static int searchTimeColumn = SearchHistoryTable.SEARCH_TIME.id;

    public SearchHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistoryTable.INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchHistory entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SearchHistory entity) {
        String searchTerm = entity.searchTerm;
        int __id2 = searchTerm != null ? searchTermColumn : 0;
        String url = entity.url;
        int __id3 = url != null ? urlColumn : 0;

        // Flag 3 both opens and completes the put. searchTerm and url fill the first two string
        // slots (id 0 if null), searchTime fills the first long slot, and every other slot is id
        // 0. The assigned id is returned and stored in entity.id, so an id of 0 on entry means
        // insert.
        return entity.id = collect313311(cursor, entity.id, 3, __id2, searchTerm, __id3, url, 0,
                null, 0, null, searchTimeColumn, entity.searchTime, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    public static final class Factory implements CursorFactory<SearchHistory> {
        @Override
        public Cursor<SearchHistory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SearchHistoryCursor(tx, cursor, boxStore);
        }
    }
}
