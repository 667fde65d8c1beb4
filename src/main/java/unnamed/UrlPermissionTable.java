/*
 * Describes the UrlPermission entity to ObjectBox. The store reads the entity's name, id, property
 * list, id getter and cursor factory through the EntityInfo methods. Queries such as
 * UrlPermissionManager.getPermission use the static Property constants.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.UrlPermission;
import com.ralrilor.app.browser.data.table.UrlPermissionCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for the UrlPermission entity: its properties, id getter and cursor factory.
 */
public final class UrlPermissionTable implements EntityInfo<UrlPermission> {

    public static final Class<UrlPermission> ENTITY_CLASS = UrlPermission.class;
    public static final CursorFactory<UrlPermission> CURSOR_FACTORY = new UrlPermissionCursor.Factory();
    public static final UrlPermissionIdGetter ID_GETTER = new UrlPermissionIdGetter();
    /**
     * Must stay above the properties, which take it as their owner.
     */
    public static final UrlPermissionTable INSTANCE = new UrlPermissionTable();

    /**
     * The arguments are owner, ordinal, property id, type and name, plus the id flag and database
     * name for ID. Ordinals 0 to 3 follow the order of ALL_PROPERTIES.
     */
    public static final Property<UrlPermission> ID = new Property<UrlPermission>(INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * getPermission runs its equality query on this column.
     */
    public static final Property<UrlPermission> URL = new Property<UrlPermission>(INSTANCE, 1, 2, String.class, "url");
    public static final Property<UrlPermission> HAS_LOCATION_PERMISSION = new Property<UrlPermission>(INSTANCE, 2, 3, boolean.class, "hasLocationPermission");
    public static final Property<UrlPermission> IS_REMEMBER = new Property<UrlPermission>(INSTANCE, 3, 4, boolean.class, "isRemember");

    @SuppressWarnings("unchecked")
    public static final Property<UrlPermission>[] ALL_PROPERTIES = new Property[]{ID, URL, HAS_LOCATION_PERMISSION, IS_REMEMBER};

    @Override
    public String getEntityName() {
        return "UrlPermission";
    }

    @Override
    public String getDbName() {
        return "UrlPermission";
    }

    @Override
    public Class<UrlPermission> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // The constant id of this entity in the store's model.
        return 11;
    }

    @Override
    public Property<UrlPermission>[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    @Override
    public Property<UrlPermission> getIdProperty() {
        return ID;
    }

    @Override
    public IdGetter<UrlPermission> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public CursorFactory<UrlPermission> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    public static final class UrlPermissionIdGetter implements IdGetter<UrlPermission> {
        @Override
        public long getId(UrlPermission entity) {
            // savePermission copies a stored row's id into the new object before put. This getter
            // then returns that id, and the put overwrites the row. An id of 0 makes ObjectBox
            // insert a new row instead.
            return entity.id;
        }
    }
}
