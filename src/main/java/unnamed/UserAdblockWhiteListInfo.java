/*
 * Describes the UserAdblockWhiteList entity to ObjectBox: its entity and database names, its
 * entity id, the id and url properties, how to read an entity's id and how to create cursors.
 * Every member is a static object that the EntityInfo methods return unchanged.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.UserAdblockWhiteList;
import com.ralrilor.app.browser.data.table.UserAdblockWhiteListCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class UserAdblockWhiteListInfo implements EntityInfo<UserAdblockWhiteList> {


    public static final Class<UserAdblockWhiteList> entityClass = UserAdblockWhiteList.class;


    public static final CursorFactory<UserAdblockWhiteList> cursorFactory = new UserAdblockWhiteListCursor.Factory();

    public static final class IdGetter implements io.objectbox.internal.IdGetter<UserAdblockWhiteList> {

        @Override
        public long getId(UserAdblockWhiteList entity) {
            return entity.id;
        }
    }

    public static final IdGetter idGetter = new IdGetter();


    /**
     * Must be created before the Property fields below, because static fields initialize in
     * declaration order and each Property takes it as owner. Placed after them, it would still be
     * null.
     */
    public static final UserAdblockWhiteListInfo instance = new UserAdblockWhiteListInfo();


    /**
     * Ordinal 0 with property id 1, marked as the id property and stored under the name "id".
     */
    public static final Property<UserAdblockWhiteList> idProperty = new Property<>(instance, 0, 1, long.class, "id", true, "id");

    public static final Property<UserAdblockWhiteList> urlProperty = new Property<>(instance, 1, 2, String.class, "url");


    /**
     * The order matches the ordinals, with id at 0 and url at 1.
     */
    public static final Property<UserAdblockWhiteList>[] properties = new Property[] {
        idProperty,
        urlProperty
    };

    @Override
    public io.objectbox.internal.IdGetter<UserAdblockWhiteList> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<UserAdblockWhiteList>[] getAllProperties() {
        return properties;
    }

    @Override
    public String getDbName() {
        return "UserAdblockWhiteList";
    }

    @Override
    public Property<UserAdblockWhiteList> getIdProperty() {
        return idProperty;
    }

    @Override
    public Class<UserAdblockWhiteList> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<UserAdblockWhiteList> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "UserAdblockWhiteList";
    }

    @Override
    public int getEntityId() {
        // Fixed entity id reported to the store.
        return 13;
    }

}
