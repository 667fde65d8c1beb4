/*
 * Writes SiteSuggestion entities to the ObjectBox store in a single native call, taking the column
 * ids and the id reader from SiteSuggestionTable. It also exposes a Factory so the store can
 * create the cursor for a transaction.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.SiteSuggestionTable;

public final class SiteSuggestionCursor extends Cursor<SiteSuggestion> {

    /**
     * getId reads the key through this extractor.
     */
    public final static SiteSuggestionTable.SiteSuggestionIdExtractor idGetter = SiteSuggestionTable.idExtractor;

    public final static int titleColumn = SiteSuggestionTable.titleProperty.id;
    public final static int urlColumn = SiteSuggestionTable.urlProperty.id;
    public final static int iconPathColumn = SiteSuggestionTable.iconPathProperty.id;
    public final static int positionColumn = SiteSuggestionTable.positionProperty.id;
    public final static int offlineColumn = SiteSuggestionTable.offlineProperty.id;
    public final static int disallowMoveColumn = SiteSuggestionTable.disallowMoveProperty.id;
    public final static int disallowDeleteColumn = SiteSuggestionTable.disallowDeleteProperty.id;
    public final static int resourceTypeColumn = SiteSuggestionTable.resourceTypeProperty.id;

    public SiteSuggestionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SiteSuggestionTable.instance, boxStore);
    }

    @Override
    public final long getId(SiteSuggestion entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SiteSuggestion entity) {
        String title = entity.title;
        // Null strings map to id 0 and are skipped by the native call.
        int __id2 = title != null ? titleColumn : 0;
        String url = entity.url;
        int __id3 = url != null ? urlColumn : 0;
        String iconPath = entity.iconPath;
        int __id4 = iconPath != null ? iconPathColumn : 0;

        // Flag 3 opens and completes the put in one call. Slot layout: title, url and iconPath as
        // strings; position, resourceType and offline in the three long slots; disallowMove and
        // disallowDelete in two int slots. Booleans are sent as 1 or 0 and unused slots as id 0.
        // The returned id is assigned to entity.id and returned, with id 0 meaning insert.
        return entity.id = collect313311(cursor, entity.id, 3, __id2, title, __id3, url, __id4,
                iconPath, 0, null, positionColumn, entity.position, resourceTypeColumn,
                entity.resourceType, offlineColumn, entity.offline ? 1 : 0, disallowMoveColumn,
                entity.disallowMove ? 1 : 0, disallowDeleteColumn,
                entity.disallowDelete ? 1 : 0, 0, 0, 0, 0, 0, 0);
    }

    public static final class Factory implements CursorFactory<SiteSuggestion> {
        @Override
        public Cursor<SiteSuggestion> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SiteSuggestionCursor(tx, cursor, boxStore);
        }
    }
}
