package unnamed;

import com.ralrilor.app.browser.data.table.SearchEngine;
import com.ralrilor.app.browser.data.table.SearchEngineCursor;

/**
 * Metadata for the SearchEngine table: the column list, id access and cursor factory, all shared
 * as static singletons.
 */
public final class SearchEngineTable implements EntityInfo<SearchEngine> {

    public static final Class<SearchEngine> ENTITY_CLASS = SearchEngine.class;
    public static final CursorFactory<SearchEngine> CURSOR_FACTORY = new SearchEngineCursor.Factory();
    public static final SearchEngineIdGetter ID_GETTER = new SearchEngineIdGetter();
    /**
     * INSTANCE must stay above the column fields. Statics are initialised in text order, so moving
     * it below would hand the properties null.
     */
    public static final SearchEngineTable INSTANCE = new SearchEngineTable();

    /**
     * Each property takes its index in COLUMNS and that index plus one. Keep both in step when
     * adding or reordering columns.
     */
    public static final ColumnProperty<SearchEngine> ID = new ColumnProperty<SearchEngine>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final ColumnProperty<SearchEngine> NAME = new ColumnProperty<SearchEngine>(INSTANCE, 1, 2, String.class, "name");
    public static final ColumnProperty<SearchEngine> SEARCH_URL = new ColumnProperty<SearchEngine>(INSTANCE, 2, 3, String.class, "search_url");
    public static final ColumnProperty<SearchEngine> IS_DEFAULT = new ColumnProperty<SearchEngine>(INSTANCE, 3, 4, boolean.class, "isDefault");
    public static final ColumnProperty<SearchEngine> KEYWORD = new ColumnProperty<SearchEngine>(INSTANCE, 4, 5, String.class, "keyword");
    public static final ColumnProperty<SearchEngine> FAVICON_URL = new ColumnProperty<SearchEngine>(INSTANCE, 5, 6, String.class, "favicon_url");
    public static final ColumnProperty<SearchEngine> SUGGEST_URL = new ColumnProperty<SearchEngine>(INSTANCE, 6, 7, String.class, "suggest_url");
    public static final ColumnProperty<SearchEngine> TYPE = new ColumnProperty<SearchEngine>(INSTANCE, 7, 8, String.class, "type");
    public static final ColumnProperty<SearchEngine> LANGUAGE = new ColumnProperty<SearchEngine>(INSTANCE, 8, 9, String.class, "language");
    /**
     * The order here must match the index given to each property above.
     */
    public static final ColumnProperty<SearchEngine>[] COLUMNS = new ColumnProperty[]{ID, NAME, SEARCH_URL, IS_DEFAULT, KEYWORD, FAVICON_URL, SUGGEST_URL, TYPE, LANGUAGE};

    @Override
    public final IdExtractor<SearchEngine> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public final Class<SearchEngine> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public final String getTableName() {
        return "SearchEngine";
    }

    @Override
    public final ColumnProperty<SearchEngine>[] getColumns() {
        return COLUMNS;
    }

    @Override
    public final int getColumnCount() {
        return 8;
    }

    @Override
    public final CursorFactory<SearchEngine> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    public static final class SearchEngineIdGetter implements IdExtractor<SearchEngine> {
        @Override
        public long getId(SearchEngine engine) {
            return engine.id;
        }
    }
}
