/*
 * Stores ClearDataConfig objects through ObjectBox: Factory creates the cursor for a transaction,
 * and put sends the four booleans as 1 or 0 in two collect313311 calls, three in the opening call
 * with flag 1 and clearForm in the closing call with flag 2.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.ClearDataConfigProperties;

/**
 * ObjectBox cursor for ClearDataConfig. Its column ids come from ClearDataConfigProperties.
 */
public final class ClearDataConfigCursor extends Cursor<ClearDataConfig> {

    public final static ClearDataConfigProperties.ClearDataConfigIdGetter idGetter = ClearDataConfigProperties.idGetter;

    public final static int clearHistoryColumn = ClearDataConfigProperties.clearHistoryProperty.id;
    public final static int clearCacheColumn = ClearDataConfigProperties.clearCacheProperty.id;
    public final static int clearCookiesColumn = ClearDataConfigProperties.clearCookiesProperty.id;
    public final static int clearFormColumn = ClearDataConfigProperties.clearFormProperty.id;

    public ClearDataConfigCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClearDataConfigProperties.INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClearDataConfig entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ClearDataConfig entity) {
        // The three int slots are full here, which is why clearForm goes in the next call; slots
        // with column id 0 are ignored.
        collect313311(cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                clearHistoryColumn, entity.clearHistory ? 1 : 0, clearCacheColumn,
                entity.clearCache ? 1 : 0, clearCookiesColumn, entity.clearCookies ? 1 : 0, 0, 0, 0, 0);
        // An entity.id of 0 makes the store assign a new id, otherwise that row is replaced; the
        // id used comes back and is written to the entity, so a repeated put updates the same row.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0,
                0, 0, 0, 0, clearFormColumn, entity.clearForm ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<ClearDataConfig> {
        @Override
        public Cursor<ClearDataConfig> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ClearDataConfigCursor(tx, cursor, boxStore);
        }
    }
}
