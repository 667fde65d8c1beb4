/*
 * Describes the SearchHistory entity to ObjectBox: four properties (id, searchTerm, url,
 * searchTime), the getter that reads an entity's id, and the cursor factory. All of these are held
 * in static fields and handed out through the EntityInfo methods. Ordinals run 0 to 3, matching
 * the properties' places in ALL_PROPERTIES.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.SearchHistory;
import com.ralrilor.app.browser.data.table.SearchHistoryCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for the SearchHistory entity: its properties, id getter and cursor factory.
 */
public final class SearchHistoryTable implements EntityInfo<SearchHistory> {

    public static final Class<SearchHistory> ENTITY_CLASS = SearchHistory.class;
    /**
     * One shared factory builds every SearchHistoryCursor.
     */
    public static final CursorFactory<SearchHistory> CURSOR_FACTORY = new SearchHistoryCursor.Factory();
    public static final SearchHistoryIdGetter ID_GETTER = new SearchHistoryIdGetter();
    /**
     * Must stay above the properties, which take it as their owner.
     */
    public static final SearchHistoryTable INSTANCE = new SearchHistoryTable();

    /**
     * The true flag marks this long as the entity's id, the property that getIdProperty returns.
     */
    public static final Property<SearchHistory> ID = new Property<SearchHistory>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SearchHistory> SEARCH_TERM = new Property<SearchHistory>(INSTANCE, 1, 2, String.class, "searchTerm");
    public static final Property<SearchHistory> URL = new Property<SearchHistory>(INSTANCE, 2, 3, String.class, "url");
    public static final Property<SearchHistory> SEARCH_TIME = new Property<SearchHistory>(INSTANCE, 3, 4, long.class, "searchTime");

    /**
     * Java runs static initializers in textual order, so this array must follow the four
     * properties or it would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SearchHistory>[] ALL_PROPERTIES = new Property[]{ID, SEARCH_TERM, URL, SEARCH_TIME};

    @Override
    public String getEntityName() {
        return "SearchHistory";
    }

    @Override
    public String getDbName() {
        return "SearchHistory";
    }

    @Override
    public Class<SearchHistory> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 9;
    }

    @Override
    public Property<SearchHistory>[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    @Override
    public Property<SearchHistory> getIdProperty() {
        return ID;
    }

    @Override
    public IdGetter<SearchHistory> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public CursorFactory<SearchHistory> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    public static final class SearchHistoryIdGetter implements IdGetter<SearchHistory> {
        @Override
        public long getId(SearchHistory entity) {
            // Reads the entity's id field directly; ObjectBox treats an id of 0 as not yet stored.
            return entity.id;
        }
    }
}
