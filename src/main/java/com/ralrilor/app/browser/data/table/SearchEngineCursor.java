/*
 * Writes SearchEngine entities to the ObjectBox store across two native calls that form one put.
 * The first sends name, search_url, keyword and favicon_url. The second sends the remaining three
 * strings and isDefault, completes the record and returns its id, which is written back to the
 * entity. Null strings are sent with column id 0 so they are not written.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.SearchEngineTable;

public final class SearchEngineCursor extends Cursor<SearchEngine> {

    public final static SearchEngineTable.SearchEngineIdGetter idGetter = SearchEngineTable.ID_GETTER;

    public final static int nameColumn = SearchEngineTable.NAME.id;
    public final static int searchUrlColumn = SearchEngineTable.SEARCH_URL.id;
    public final static int isDefaultColumn = SearchEngineTable.IS_DEFAULT.id;
    public final static int keywordColumn = SearchEngineTable.KEYWORD.id;
    public final static int faviconUrlColumn = SearchEngineTable.FAVICON_URL.id;
    public final static int suggestUrlColumn = SearchEngineTable.SUGGEST_URL.id;
    public final static int typeColumn = SearchEngineTable.TYPE.id;
    public final static int languageColumn = SearchEngineTable.LANGUAGE.id;

    public SearchEngineCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchEngineTable.INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchEngine entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SearchEngine entity) {
        String name = entity.name;
        int __id2 = name != null ? nameColumn : 0;
        String search_url = entity.search_url;
        int __id3 = search_url != null ? searchUrlColumn : 0;
        String keyword = entity.keyword;
        int __id4 = keyword != null ? keywordColumn : 0;
        String favicon_url = entity.favicon_url;
        int __id5 = favicon_url != null ? faviconUrlColumn : 0;
        // Flag 1 opens the put; the key is passed only on the completing call.
        collect400000(cursor, 0, 1, __id2, name, __id3, search_url, __id4, keyword, __id5, favicon_url);
        String suggest_url = entity.suggest_url;
        int __id6 = suggest_url != null ? suggestUrlColumn : 0;
        String type = entity.type;
        int __id7 = type != null ? typeColumn : 0;
        String language = entity.language;
        int __id8 = language != null ? languageColumn : 0;
        // Flag 2 completes the put. The fourth string slot and the byte array slot are unused, and
        // isDefault goes in the first long slot as 1 or 0. With an entity.id of 0 the store picks
        // the id.
        long __assignedId = collect313311(cursor, entity.id, 2, __id6, suggest_url, __id7, type, __id8, language, 0, null,
                isDefaultColumn, entity.isDefault ? 1 : 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Keeps the object tied to its record for later puts.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Store hook for creating this cursor.
     */
    public static final class Factory implements CursorFactory<SearchEngine> {
        @Override
        public Cursor<SearchEngine> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SearchEngineCursor(tx, cursor, boxStore);
        }
    }
}
