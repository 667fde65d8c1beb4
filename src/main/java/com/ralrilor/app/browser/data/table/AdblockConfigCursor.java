/*
 * Stores AdblockConfig objects through ObjectBox: Factory creates the cursor for a transaction,
 * and put sends the four settings in two collect313311 calls, the first opening the put with flag
 * 1 and the second closing it with flag 2 and the id.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.AdblockConfigInfo;

/**
 * ObjectBox cursor for AdblockConfig. Its column ids come from AdblockConfigInfo.
 */
public final class AdblockConfigCursor extends Cursor<AdblockConfig> {

    public final static AdblockConfigInfo.AdblockConfigIdGetter idGetter = AdblockConfigInfo.ID_GETTER;

    public final static int adBlockEnableForbidColumn = AdblockConfigInfo.AD_BLOCK_ENABLE_FORBID.id;
    public final static int adBlockPromptEnableForbidColumn = AdblockConfigInfo.AD_BLOCK_PROMPT_ENABLE_FORBID.id;
    public final static int forbidClearAdDialogColumn = AdblockConfigInfo.FORBID_CLEAR_AD_DIALOG.id;
    public final static int interceptAdNumColumn = AdblockConfigInfo.INTERCEPT_AD_NUM.id;

    public AdblockConfigCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AdblockConfigInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(AdblockConfig entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(AdblockConfig entity) {
        // Booleans travel as 1 or 0 in the three int slots; every slot whose column id is 0 is
        // ignored.
        collect313311(cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0,
                adBlockEnableForbidColumn, entity.adBlockEnableForbid ? 1 : 0,
                adBlockPromptEnableForbidColumn, entity.adBlockPromptEnableForbid ? 1 : 0,
                forbidClearAdDialogColumn, entity.forbidClearAdDialog ? 1 : 0, 0, 0, 0, 0);
        // An entity.id of 0 makes the store assign a new id, while a nonzero id replaces that row;
        // the id used is returned and written back, so putting the same object again updates it.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0,
                0, 0, 0, 0, interceptAdNumColumn, entity.interceptAdNum, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<AdblockConfig> {
        @Override
        public Cursor<AdblockConfig> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AdblockConfigCursor(tx, cursor, boxStore);
        }
    }
}
