/*
 * Describes the ClearDataConfig entity to ObjectBox: its class, its cursor factory, its id getter
 * and five stored properties, which are a long id and four boolean clear flags. ObjectBox reads
 * this metadata through the EntityInfo getters. Each getter returns the same static object on
 * every call, so all callers share one set of Property instances.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.ClearDataConfig;
import com.ralrilor.app.browser.data.table.ClearDataConfigCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClearDataConfigProperties implements EntityInfo<ClearDataConfig> {
    public static final Class<ClearDataConfig> entityClass = ClearDataConfig.class;
    public static final CursorFactory<ClearDataConfig> cursorFactory = new ClearDataConfigCursor.Factory();
    public static final ClearDataConfigIdGetter idGetter = new ClearDataConfigIdGetter();
    /**
     * Static fields initialise in textual order, so INSTANCE must stay above the Property
     * fields or they would receive null.
     */
    public static final ClearDataConfigProperties INSTANCE = new ClearDataConfigProperties();
    /**
     * Each Property gets INSTANCE, its index in properties, a property id one above that index,
     * its Java type and its name. Only id passes true, which marks it as the id property, and it
     * also gives its database column name.
     */
    public static final Property<ClearDataConfig> idProperty = new Property<>(INSTANCE,0,1, Long.TYPE, "id",true,"id");
    public static final Property<ClearDataConfig> clearHistoryProperty = new Property<>(INSTANCE,1,2, Boolean.TYPE, "clearHistory");
    public static final Property<ClearDataConfig> clearCacheProperty = new Property<>(INSTANCE,2,3, Boolean.TYPE, "clearCache");
    public static final Property<ClearDataConfig> clearCookiesProperty = new Property<>(INSTANCE,3,4, Boolean.TYPE, "clearCookies");
    public static final Property<ClearDataConfig> clearFormProperty = new Property<>(INSTANCE,4,5, Boolean.TYPE, "clearForm");
    /**
     * The array order matches the index given to each Property: id is at 0 and clearForm is at 4.
     */
    public static final Property<ClearDataConfig>[] properties = new Property[]{idProperty, clearHistoryProperty, clearCacheProperty, clearCookiesProperty, clearFormProperty};

    @Override
    public IdGetter<ClearDataConfig> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<ClearDataConfig>[] getAllProperties() {
        return properties;
    }

    @Override
    public Class<ClearDataConfig> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<ClearDataConfig> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "ClearDataConfig";
    }

    @Override
    public String getDbName() {
        // The database name is the same string as the entity name.
        return "ClearDataConfig";
    }

    @Override
    public Property<ClearDataConfig> getIdProperty() {
        return idProperty;
    }

    @Override
    public int getEntityId() {
        // A fixed entity id; it is unrelated to the property ids 1 to 5 above.
        return 4;
    }

    public static final class ClearDataConfigIdGetter implements IdGetter<ClearDataConfig> {
        @Override
        public long getId(ClearDataConfig entity) {
            // Reads the long id field straight from the entity, so a null entity throws
            // NullPointerException.
            return entity.id;
        }
    }
}
