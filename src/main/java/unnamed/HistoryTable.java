/*
 * Describes the History entity to ObjectBox. The static Property objects give each field its
 * ordinal, property id, Java type, field name and column name, and ALL_PROPERTIES lists them. The
 * getters hand the box the entity's name, its numeric id, the id property, the id getter and the
 * cursor factory.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.History;
import com.ralrilor.app.browser.data.table.HistoryCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for the History entity: its properties, id getter and cursor factory.
 */
public final class HistoryTable implements EntityInfo<History> {

    public static final Class<History> ENTITY_CLASS = History.class;
    public static final CursorFactory<History> CURSOR_FACTORY = new HistoryCursor.Factory();
    public static final HistoryIdGetter ID_GETTER = new HistoryIdGetter();
    /**
     * Must stay above the properties, which take it as their owner.
     */
    public static final HistoryTable INSTANCE = new HistoryTable();

    /**
     * The arguments are: owner, ordinal, property id, Java type, field name, whether it is the id,
     * and column name. ID is the only property marked as the id.
     */
    public static final Property<History> ID = new Property<History>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<History> OLD_ID = new Property<History>(INSTANCE, 1, 2, long.class, "oldId", false, "old_id");
    /**
     * This shorter form marks the property as not the id and uses the field name "url" as its
     * column name.
     */
    public static final Property<History> URL = new Property<History>(INSTANCE, 2, 3, String.class, "url");
    public static final Property<History> TITLE = new Property<History>(INSTANCE, 3, 4, String.class, "title");
    public static final Property<History> VISIT_COUNT = new Property<History>(INSTANCE, 4, 5, long.class, "visitCount", false, "visit_count");
    public static final Property<History> TYPE_COUNT = new Property<History>(INSTANCE, 5, 6, String.class, "typeCount", false, "type_count");
    public static final Property<History> LAST_VISIT_TIME = new Property<History>(INSTANCE, 6, 7, long.class, "lastVisitTime", false, "last_visit_time");
    public static final Property<History> HIDDEN = new Property<History>(INSTANCE, 7, 8, boolean.class, "hidden");
    public static final Property<History> FAVICON = new Property<History>(INSTANCE, 8, 9, String.class, "favicon");

    /**
     * The properties are listed in ordinal order, 0 to 8, so each one's index in the array equals
     * its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<History>[] ALL_PROPERTIES = new Property[]{ID, OLD_ID, URL, TITLE, VISIT_COUNT, TYPE_COUNT, LAST_VISIT_TIME, HIDDEN, FAVICON};

    @Override
    public String getEntityName() {
        return "History";
    }

    @Override
    public String getDbName() {
        return "History";
    }

    @Override
    public Class<History> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // The entity's numeric id in the model; HotWordTable returns 7, so the two stay distinct.
        return 6;
    }

    @Override
    public Property<History>[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    @Override
    public Property<History> getIdProperty() {
        return ID;
    }

    @Override
    public IdGetter<History> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public CursorFactory<History> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    public static final class HistoryIdGetter implements IdGetter<History> {
        @Override
        public long getId(History entity) {
            // Reads the id field that the ID property describes straight from the entity.
            return entity.id;
        }
    }
}
