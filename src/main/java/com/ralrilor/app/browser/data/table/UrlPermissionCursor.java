/*
 * Writes UrlPermission entities to the ObjectBox store with one native call; Factory lets the
 * store create the cursor.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.UrlPermissionTable;

public final class UrlPermissionCursor extends Cursor<UrlPermission> {

    public final static UrlPermissionTable.UrlPermissionIdGetter idGetter = UrlPermissionTable.ID_GETTER;

    public final static int urlColumn = UrlPermissionTable.URL.id;
    public final static int hasLocationPermissionColumn = UrlPermissionTable.HAS_LOCATION_PERMISSION.id;
    public final static int isRememberColumn = UrlPermissionTable.IS_REMEMBER.id;

    public UrlPermissionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UrlPermissionTable.INSTANCE, boxStore);
    }

    @Override
    public final long getId(UrlPermission entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(UrlPermission entity) {
        String url = entity.url;
        int __id2 = url != null ? urlColumn : 0;

        // Flag 3 opens and completes the put at once. url goes in the first string slot, or id 0
        // if it is null. hasLocationPermission and isRemember go in the first two long slots as 1
        // or 0. The returned id is stored on the entity, and an id of 0 means a new record.
        return entity.id = collect313311(cursor, entity.id, 3, __id2, url, 0, null, 0, null, 0,
                null, hasLocationPermissionColumn, entity.hasLocationPermission ? 1 : 0, isRememberColumn,
                entity.isRemember ? 1 : 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
    }

    public static final class Factory implements CursorFactory<UrlPermission> {
        @Override
        public Cursor<UrlPermission> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UrlPermissionCursor(tx, cursor, boxStore);
        }
    }
}
