/*
 * Stores Bookmark objects through ObjectBox in four native collect calls: two collect400000 calls
 * carry the six string properties, skipping null ones, and two collect313311 calls carry the
 * numbers and the root flag, the last closing the put with the id. onHomePageSite has no column
 * here, so put never writes it.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.BookmarkEntityInfo;

/**
 * ObjectBox cursor for Bookmark. Its column ids come from BookmarkEntityInfo.
 */
public final class BookmarkCursor extends Cursor<Bookmark> {

    public final static BookmarkEntityInfo.IdGetter idGetter = BookmarkEntityInfo.idGetter;

    public final static int urlColumn = BookmarkEntityInfo.urlColumn.id;
    public final static int nameColumn = BookmarkEntityInfo.nameColumn.id;
    public final static int contentColumn = BookmarkEntityInfo.contentColumn.id;
    public final static int timeAddColumn = BookmarkEntityInfo.timeAddColumn.id;
    public final static int oldIdColumn = BookmarkEntityInfo.oldIdColumn.id;
    public final static int timeModifyColumn = BookmarkEntityInfo.timeModifyColumn.id;
    public final static int lastVisitedTimeColumn = BookmarkEntityInfo.lastVisitedTimeColumn.id;
    public final static int typeColumn = BookmarkEntityInfo.typeColumn.id;
    public final static int deepthColumn = BookmarkEntityInfo.depthColumn.id;
    public final static int parentIdColumn = BookmarkEntityInfo.parentIdColumn.id;
    public final static int isRootColumn = BookmarkEntityInfo.isRootColumn.id;
    public final static int faviconColumn = BookmarkEntityInfo.faviconColumn.id;

    public BookmarkCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookmarkEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(Bookmark entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(Bookmark entity) {
        String url = entity.url;
        // A null string gets column id 0 and is skipped, so for example a folder built without a
        // url stores no url.
        int __id1 = url != null ? urlColumn : 0;
        String name = entity.name;
        int __id2 = name != null ? nameColumn : 0;
        String content = entity.content;
        int __id3 = content != null ? contentColumn : 0;
        String oldId = entity.oldId;
        int __id4 = oldId != null ? oldIdColumn : 0;
        // Flag 1 opens the put with the four strings that fit in one call.
        collect400000(cursor, 0, 1, __id1, url, __id2, name, __id3, content, __id4, oldId);
        String type = entity.type;
        int __id5 = type != null ? typeColumn : 0;
        String favicon = entity.favicon;
        int __id6 = favicon != null ? faviconColumn : 0;
        // type and favicon fill a second string call; its two empty slots have column id 0.
        collect400000(cursor, 0, 0, __id5, type, __id6, favicon, 0, null, 0, null);
        // timeAdd, timeModify and lastVisitedTime take the long slots; deepth and isRoot, as 1 or
        // 0, take two of the three int slots.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, timeAddColumn, entity.timeAdd,
                timeModifyColumn, entity.timeModify, lastVisitedTimeColumn, entity.lastVisitedTime,
                deepthColumn, entity.deepth, isRootColumn, entity.isRoot ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // parentId is the only value in the closing call, flag 2, which also carries entity.id: 0
        // gets a new id, nonzero replaces that row; the id used is returned and written back so a
        // later put updates it.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null,
                parentIdColumn, entity.parentId, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<Bookmark> {
        @Override
        public Cursor<Bookmark> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookmarkCursor(tx, cursor, boxStore);
        }
    }
}
