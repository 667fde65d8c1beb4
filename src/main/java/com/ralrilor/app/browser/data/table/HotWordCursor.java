/*
 * Writes HotWord entities to the ObjectBox store with one native call, and Factory builds the
 * cursor for the store.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.HotWordTable;

public final class HotWordCursor extends Cursor<HotWord> {

    public final static HotWordTable.HotWordIdGetter idGetter = HotWordTable.ID_GETTER;

    public final static int remoteLastTimeColumn = HotWordTable.REMOTE_LAST_TIME.id;
    public final static int remoteHotWordsColumn = HotWordTable.REMOTE_HOT_WORDS.id;

    public HotWordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HotWordTable.INSTANCE, boxStore);
    }

    @Override
    public final long getId(HotWord entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(HotWord entity) {
        String remoteHotWords = entity.remoteHotWords;
        int __id2 = remoteHotWords != null ? remoteHotWordsColumn : 0;

        // Flag 3 combines open (1) and complete (2), so this single call carries the whole record:
        // remoteHotWords in the first string slot, remoteLastTime in the first long slot, and
        // every other slot at id 0. It returns the assigned id, which is also written to
        // entity.id; an id of 0 gets a fresh one.
        return entity.id = collect313311(cursor, entity.id, 3, __id2, remoteHotWords, 0, null, 0,
                null, 0, null, remoteLastTimeColumn, entity.remoteLastTime, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    public static final class Factory implements CursorFactory<HotWord> {
        @Override
        public Cursor<HotWord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HotWordCursor(tx, cursor, boxStore);
        }
    }
}
