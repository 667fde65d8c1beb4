/*
 * Gives ObjectBox the layout of the HotWord entity: an id, a long remoteLastTime and a string
 * remoteHotWords, with ordinals 0 to 2 and property ids 1 to 3. Its getters return the entity
 * name, entity id 7, the ID property, the id getter and the cursor factory.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.HotWord;
import com.ralrilor.app.browser.data.table.HotWordCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for the HotWord entity: its properties, id getter and cursor factory.
 */
public final class HotWordTable implements EntityInfo<HotWord> {

    public static final Class<HotWord> ENTITY_CLASS = HotWord.class;
    public static final CursorFactory<HotWord> CURSOR_FACTORY = new HotWordCursor.Factory();
    public static final HotWordIdGetter ID_GETTER = new HotWordIdGetter();
    /**
     * Must stay above the properties, which take it as their owner.
     */
    public static final HotWordTable INSTANCE = new HotWordTable();

    public static final Property<HotWord> ID = new Property<HotWord>(INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * This five-argument form marks the property as not the id and uses the field name as the
     * column name.
     */
    public static final Property<HotWord> REMOTE_LAST_TIME = new Property<HotWord>(INSTANCE, 1, 2, long.class, "remoteLastTime");
    public static final Property<HotWord> REMOTE_HOT_WORDS = new Property<HotWord>(INSTANCE, 2, 3, String.class, "remoteHotWords");

    /**
     * The properties are kept in ordinal order, so each one's array index is its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<HotWord>[] ALL_PROPERTIES = new Property[]{ID, REMOTE_LAST_TIME, REMOTE_HOT_WORDS};

    @Override
    public String getEntityName() {
        return "HotWord";
    }

    @Override
    public String getDbName() {
        return "HotWord";
    }

    @Override
    public Class<HotWord> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 7;
    }

    @Override
    public Property<HotWord>[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    @Override
    public Property<HotWord> getIdProperty() {
        return ID;
    }

    @Override
    public IdGetter<HotWord> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public CursorFactory<HotWord> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    public static final class HotWordIdGetter implements IdGetter<HotWord> {
        @Override
        public long getId(HotWord entity) {
            // The id comes straight from the entity's id field, the one the ID property stands
            // for.
            return entity.id;
        }
    }
}
