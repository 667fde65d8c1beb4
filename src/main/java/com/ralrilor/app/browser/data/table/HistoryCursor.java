/*
 * Writes History entities into the ObjectBox store in two native calls. collect400000 with flag 1
 * sends the four strings, then collect004000 with flag 2 sends the four number columns and the
 * key, and returns the stored id. getId and Factory follow the same pattern as the other cursors
 * in this package.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.HistoryTable;

public final class HistoryCursor extends Cursor<History> {

    public final static HistoryTable.HistoryIdGetter idGetter = HistoryTable.ID_GETTER;

    public final static int oldIdColumn = HistoryTable.OLD_ID.id;
    public final static int urlColumn = HistoryTable.URL.id;
    public final static int titleColumn = HistoryTable.TITLE.id;
    public final static int visitCountColumn = HistoryTable.VISIT_COUNT.id;
    public final static int typeCountColumn = HistoryTable.TYPE_COUNT.id;
    public final static int lastVisitTimeColumn = HistoryTable.LAST_VISIT_TIME.id;
    public final static int hiddenColumn = HistoryTable.HIDDEN.id;
    public final static int faviconColumn = HistoryTable.FAVICON.id;

    public HistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HistoryTable.INSTANCE, boxStore);
    }

    @Override
    public final long getId(History entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(History entity) {
        String url = entity.url;
        // A null string gets id 0 so that its slot is skipped.
        int __id2 = url != null ? urlColumn : 0;
        String title = entity.title;
        int __id3 = title != null ? titleColumn : 0;
        String typeCount = entity.typeCount;
        int __id4 = typeCount != null ? typeCountColumn : 0;
        String favicon = entity.favicon;
        int __id5 = favicon != null ? faviconColumn : 0;
        collect400000(cursor, 0, 1, __id2, url, __id3, title, __id4, typeCount, __id5, favicon);
        // An entity.id of 0 requests a new id, while a nonzero id replaces that record. hidden
        // goes in a long slot as 1 or 0.
        long __assignedId = collect004000(cursor, entity.id, 2, oldIdColumn, entity.oldId,
                visitCountColumn, entity.visitCount, lastVisitTimeColumn, entity.lastVisitTime, hiddenColumn,
                entity.hidden ? 1 : 0);
        // Stored back so that the next put updates the record rather than inserting a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Used by the store to wrap a transaction and a native handle in a HistoryCursor.
     */
    public static final class Factory implements CursorFactory<History> {
        @Override
        public Cursor<History> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HistoryCursor(tx, cursor, boxStore);
        }
    }
}
