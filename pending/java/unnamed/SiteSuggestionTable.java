package unnamed;

import com.ralrilor.app.browser.data.table.SiteSuggestion;
import com.ralrilor.app.browser.data.table.SiteSuggestionCursor;

/**
 * Describes the SiteSuggestion entity: its class, cursor factory, id extractor and nine column
 * properties, all in static fields.
 */
public final class SiteSuggestionTable implements EntityInfo<SiteSuggestion> {

    public final static Class<SiteSuggestion> entityClass = SiteSuggestion.class;

    public final static CursorFactory<SiteSuggestion> cursorFactory = new SiteSuggestionCursor.Factory();

    public final static SiteSuggestionIdExtractor idExtractor = new SiteSuggestionIdExtractor();

    /**
     * Must stay declared above the properties: static fields initialize in order, so moving it
     * below would hand null to every ColumnProperty.
     */
    public final static SiteSuggestionTable instance = new SiteSuggestionTable();

    // Properties

    public static final ColumnProperty<SiteSuggestion> idProperty = new ColumnProperty<>(instance, 0,
            1, long.class, "id", true, "id");

    public static final ColumnProperty<SiteSuggestion> titleProperty = new ColumnProperty<>(instance,
            1, 2, String.class, "title");

    public static final ColumnProperty<SiteSuggestion> urlProperty = new ColumnProperty<>(instance,
            2, 3, String.class, "url");

    public static final ColumnProperty<SiteSuggestion> iconPathProperty = new ColumnProperty<>(instance,
            3, 4, String.class, "iconPath");

    public static final ColumnProperty<SiteSuggestion> positionProperty = new ColumnProperty<>(instance,
            4, 5, int.class, "position");

    public static final ColumnProperty<SiteSuggestion> offlineProperty = new ColumnProperty<>(instance,
            5, 6, boolean.class, "offline");

    /**
     * The second number jumps from 6 to 13 here, while the first still follows the property's
     * index in allProperties.
     */
    public static final ColumnProperty<SiteSuggestion> disallowMoveProperty = new ColumnProperty<>(instance,
            6, 13, boolean.class, "disallowMove");

    public static final ColumnProperty<SiteSuggestion> disallowDeleteProperty = new ColumnProperty<>(instance,
            7, 14, boolean.class, "disallowDelete");

    public static final ColumnProperty<SiteSuggestion> resourceTypeProperty = new ColumnProperty<>(instance,
            8, 15, int.class, "resourceType");

    /**
     * Order must match the first number given to each property, 0 through 8; adding a column means
     * extending both.
     */
    public final static ColumnProperty<SiteSuggestion>[] allProperties = new ColumnProperty[] {
            idProperty,
            titleProperty,
            urlProperty,
            iconPathProperty,
            positionProperty,
            offlineProperty,
            disallowMoveProperty,
            disallowDeleteProperty,
            resourceTypeProperty,
    };

    @Override
    public String getEntityName() {
        return "SiteSuggestion";
    }

    @Override
    public int getEntityVersion() {
        return 10;
    }

    @Override
    public ColumnProperty<SiteSuggestion>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<SiteSuggestion> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<SiteSuggestion> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdExtractor<SiteSuggestion> getIdExtractor() {
        return idExtractor;
    }

    public final static class SiteSuggestionIdExtractor implements IdExtractor<SiteSuggestion> {
        @Override
        public long getId(SiteSuggestion object) {
            // Reads the entity's own id field; a null object throws NullPointerException.
            return object.id;
        }
    }




}
