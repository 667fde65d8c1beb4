/*
 * Describes the AdblockConfig entity to ObjectBox: its names, entity id 1, five properties with
 * their ids, how to read an object's id and how to create its cursor. All of these are static
 * constants, so every getter returns the same shared objects.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.AdblockConfig;
import com.ralrilor.app.browser.data.table.AdblockConfigCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for the AdblockConfig entity: its properties, id getter and cursor factory.
 */
public final class AdblockConfigInfo implements EntityInfo<AdblockConfig> {

    public static final Class<AdblockConfig> ENTITY_CLASS = AdblockConfig.class;
    public static final CursorFactory<AdblockConfig> CURSOR_FACTORY = new AdblockConfigCursor.Factory();
    public static final AdblockConfigIdGetter ID_GETTER = new AdblockConfigIdGetter();
    /**
     * Must stay above the properties, which take it as their owner.
     */
    public static final AdblockConfigInfo INSTANCE = new AdblockConfigInfo();

    /**
     * Arguments are entity, ordinal, property id, Java type and field name; the trailing true and
     * "id" mark this as the id property, stored under the name id.
     */
    public static final Property<AdblockConfig> ID = new Property<AdblockConfig>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<AdblockConfig> AD_BLOCK_ENABLE_FORBID = new Property<AdblockConfig>(INSTANCE, 1, 2, boolean.class, "adBlockEnableForbid");
    public static final Property<AdblockConfig> AD_BLOCK_PROMPT_ENABLE_FORBID = new Property<AdblockConfig>(INSTANCE, 2, 3, boolean.class, "adBlockPromptEnableForbid");
    public static final Property<AdblockConfig> FORBID_CLEAR_AD_DIALOG = new Property<AdblockConfig>(INSTANCE, 3, 4, boolean.class, "forbidClearAdDialog");
    public static final Property<AdblockConfig> INTERCEPT_AD_NUM = new Property<AdblockConfig>(INSTANCE, 4, 5, int.class, "interceptAdNum");

    /**
     * Kept in ordinal order 0 to 4, so each property's ordinal matches its index here; a new
     * property needs its own ordinal and id and a place in this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AdblockConfig>[] ALL_PROPERTIES = new Property[]{ID, AD_BLOCK_ENABLE_FORBID, AD_BLOCK_PROMPT_ENABLE_FORBID, FORBID_CLEAR_AD_DIALOG, INTERCEPT_AD_NUM};

    @Override
    public String getEntityName() {
        return "AdblockConfig";
    }

    @Override
    public String getDbName() {
        return "AdblockConfig";
    }

    @Override
    public Class<AdblockConfig> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id reported to ObjectBox; the property ids 1 to 5 are numbered separately
        // from it.
        return 1;
    }

    @Override
    public Property<AdblockConfig>[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    @Override
    public Property<AdblockConfig> getIdProperty() {
        return ID;
    }

    @Override
    public IdGetter<AdblockConfig> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public CursorFactory<AdblockConfig> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    public static final class AdblockConfigIdGetter implements IdGetter<AdblockConfig> {
        @Override
        public long getId(AdblockConfig entity) {
            // Reads the same id field that the ID property describes.
            return entity.id;
        }
    }
}
