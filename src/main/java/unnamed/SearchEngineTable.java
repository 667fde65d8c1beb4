/*
 * ObjectBox entity metadata for SearchEngine. It gives the entity name and database name and lists
 * nine properties, each with its ordinal, property id, Java type and column name. It also hands
 * out a shared cursor factory and an id getter that reads the id field. INSTANCE is declared
 * before the properties because each property is built with it, and static fields initialise in
 * order.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.SearchEngine;
import com.ralrilor.app.browser.data.table.SearchEngineCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SearchEngineTable implements EntityInfo<SearchEngine> {

    public static final Class<SearchEngine> ENTITY_CLASS = SearchEngine.class;
    public static final CursorFactory<SearchEngine> CURSOR_FACTORY = new SearchEngineCursor.Factory();
    public static final SearchEngineIdGetter ID_GETTER = new SearchEngineIdGetter();
    public static final SearchEngineTable INSTANCE = new SearchEngineTable();

    /**
     * Property arguments are entity info, ordinal, property id, type, name, then for the id
     * property the isId flag and the database name.
     */
    public static final Property<SearchEngine> ID = new Property<SearchEngine>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SearchEngine> NAME = new Property<SearchEngine>(INSTANCE, 1, 2, String.class, "name");
    public static final Property<SearchEngine> SEARCH_URL = new Property<SearchEngine>(INSTANCE, 2, 3, String.class, "search_url");
    public static final Property<SearchEngine> IS_DEFAULT = new Property<SearchEngine>(INSTANCE, 3, 4, boolean.class, "isDefault");
    public static final Property<SearchEngine> KEYWORD = new Property<SearchEngine>(INSTANCE, 4, 5, String.class, "keyword");
    public static final Property<SearchEngine> FAVICON_URL = new Property<SearchEngine>(INSTANCE, 5, 6, String.class, "favicon_url");
    public static final Property<SearchEngine> SUGGEST_URL = new Property<SearchEngine>(INSTANCE, 6, 7, String.class, "suggest_url");
    public static final Property<SearchEngine> TYPE = new Property<SearchEngine>(INSTANCE, 7, 8, String.class, "type");
    public static final Property<SearchEngine> LANGUAGE = new Property<SearchEngine>(INSTANCE, 8, 9, String.class, "language");
    /**
     * COLUMNS lists the properties in ordinal order 0 to 8; getAllProperties returns this array.
     */
    public static final Property<SearchEngine>[] COLUMNS = new Property[]{ID, NAME, SEARCH_URL, IS_DEFAULT, KEYWORD, FAVICON_URL, SUGGEST_URL, TYPE, LANGUAGE};

    @Override
    public final IdGetter<SearchEngine> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public final Class<SearchEngine> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public final String getEntityName() {
        return "SearchEngine";
    }

    @Override
    public final Property<SearchEngine>[] getAllProperties() {
        return COLUMNS;
    }

    @Override
    public final int getEntityId() {
        // The entity id and the property ids identify this entity and its properties in the
        // ObjectBox model.
        return 8;
    }

    @Override
    public final String getDbName() {
        return "SearchEngine";
    }

    @Override
    public final Property<SearchEngine> getIdProperty() {
        return ID;
    }

    @Override
    public final CursorFactory<SearchEngine> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    public static final class SearchEngineIdGetter implements IdGetter<SearchEngine> {
        @Override
        public long getId(SearchEngine engine) {
            // ObjectBox treats an id of 0 as an object that has not yet been stored.
            return engine.id;
        }
    }
}
