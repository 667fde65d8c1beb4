/*
 * Writes UserAdblockWhiteList entities to the ObjectBox store, using metadata from
 * UserAdblockWhiteListInfo.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.UserAdblockWhiteListInfo;

public final class UserAdblockWhiteListCursor extends Cursor<UserAdblockWhiteList> {

    public final static UserAdblockWhiteListInfo.IdGetter idGetter = UserAdblockWhiteListInfo.idGetter;

    public final static int urlColumn = UserAdblockWhiteListInfo.urlProperty.id;

    public UserAdblockWhiteListCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserAdblockWhiteListInfo.instance, boxStore);
    }

    @Override
    public final long getId(UserAdblockWhiteList entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(UserAdblockWhiteList entity) {
        String url = entity.url;
        int __id2 = url != null ? urlColumn : 0;

        // One call with flag 3 writes the whole record: url in the first string slot, or id 0 if
        // null, and every other slot at id 0. The store returns the id, with 0 on entry meaning a
        // new record. The id is kept on the entity so a repeat put updates the same record.
        return entity.id = collect313311(cursor, entity.id, 3, __id2, url, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
    }

    public static final class Factory implements CursorFactory<UserAdblockWhiteList> {
        @Override
        public Cursor<UserAdblockWhiteList> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserAdblockWhiteListCursor(tx, cursor, boxStore);
        }
    }
}
