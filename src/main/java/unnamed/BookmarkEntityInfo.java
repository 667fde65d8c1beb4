/*
 * Describes the Bookmark entity to ObjectBox: its class, cursor factory, id getter and thirteen
 * properties. The library uses these to map Bookmark fields to stored columns. All metadata sits
 * in static fields shared through the single INSTANCE, and every getter simply returns one of
 * them.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.data.table.BookmarkCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class BookmarkEntityInfo implements EntityInfo<Bookmark> {

    public final static Class<Bookmark> entityClass = Bookmark.class;
    public final static CursorFactory<Bookmark> cursorFactory = new BookmarkCursor.Factory();
    public final static IdGetter idGetter = new IdGetter();

    /**
     * INSTANCE must be initialised before the Property fields below, because each passes it to its
     * constructor. Static fields initialise in textual order, so moving this line lower would hand
     * them null.
     */
    public final static BookmarkEntityInfo INSTANCE = new BookmarkEntityInfo();

    /**
     * The Property arguments are the entity info, ordinal, property id, Java type, name and, where
     * given, a primary-key flag and the stored name. Here the ordinals run from 0 to 12 and the
     * ids from 1 to 13, and only id is flagged as the key.
     */
    public final static Property<Bookmark> idColumn = new Property<>(INSTANCE, 0, 1, Long.TYPE, "id",
        true, "id");

    public final static Property<Bookmark> urlColumn = new Property<>(INSTANCE, 1, 2, String.class,
        "url");

    public final static Property<Bookmark> nameColumn = new Property<>(INSTANCE, 2, 3, String.class,
        "name");

    public final static Property<Bookmark> contentColumn = new Property<>(INSTANCE, 3, 4, String.class,
        "content");

    /**
     * The stored name differs from the field name here: time_add for timeAdd.
     */
    public final static Property<Bookmark> timeAddColumn = new Property<>(INSTANCE, 4, 5, Long.TYPE, "timeAdd",
        false, "time_add");

    public final static Property<Bookmark> oldIdColumn = new Property<>(INSTANCE, 5, 6, String.class, "oldId",
            false, "old_id");

    public final static Property<Bookmark> timeModifyColumn = new Property<>(INSTANCE, 6, 7,
            Long.TYPE, "timeModify",
            false, "time_modify");

    public final static Property<Bookmark> lastVisitedTimeColumn = new Property<>(INSTANCE, 7, 8,
            Long.TYPE, "lastVisitedTime");

    public final static Property<Bookmark> typeColumn = new Property<>(INSTANCE, 8, 9, String.class, "type");

    public final static Property<Bookmark> depthColumn = new Property<>(INSTANCE, 9, 10, Integer.TYPE, "deepth");

    public final static Property<Bookmark> parentIdColumn = new Property<>(INSTANCE, 10, 11,
            Long.TYPE, "parentId");

    public final static Property<Bookmark> isRootColumn = new Property<>(INSTANCE, 11, 12,
            Boolean.TYPE, "isRoot",
            false, "is_root");

    public final static Property<Bookmark> faviconColumn = new Property<>(INSTANCE, 12, 13,
            String.class, "favicon");

    /**
     * Listed in ordinal order, so columns[i] has ordinal i; getAllProperties returns this same
     * array.
     */
    public final static Property<Bookmark>[] columns = new Property[]{
            idColumn,
            urlColumn,
            nameColumn,
            contentColumn,
            timeAddColumn,
            oldIdColumn,
            timeModifyColumn,
            lastVisitedTimeColumn,
            typeColumn,
            depthColumn,
            parentIdColumn,
            isRootColumn,
            faviconColumn,
    };

    public final static Property<Bookmark> primaryKeyColumn = idColumn;

    @Override
    public io.objectbox.internal.IdGetter<Bookmark> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<Bookmark>[] getAllProperties() {
        return columns;
    }

    @Override
    public String getEntityName() {
        return "Bookmark";
    }

    @Override
    public String getDbName() {
        return "Bookmark";
    }

    @Override
    public Property<Bookmark> getIdProperty() {
        return primaryKeyColumn;
    }

    @Override
    public Class<Bookmark> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<Bookmark> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    public final static class IdGetter implements io.objectbox.internal.IdGetter<Bookmark> {
        /**
         * Reads the id field straight from the entity.
         */
        @Override
        public long getId(Bookmark entity) {
            return entity.id;
        }
    }
}
