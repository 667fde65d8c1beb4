/*
 * Describes the SiteSuggestion entity to ObjectBox: its name, entity id, the cursor factory used
 * for its rows, how to read an object's id, and one Property per stored field. All of these are
 * static and shared, and the getters return these same objects.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.SiteSuggestion;
import com.ralrilor.app.browser.data.table.SiteSuggestionCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SiteSuggestionTable implements EntityInfo<SiteSuggestion> {

    public final static Class<SiteSuggestion> entityClass = SiteSuggestion.class;

    /**
     * One shared factory for the cursors that ObjectBox uses with SiteSuggestion rows.
     */
    public final static CursorFactory<SiteSuggestion> cursorFactory = new SiteSuggestionCursor.Factory();

    public final static SiteSuggestionIdExtractor idExtractor = new SiteSuggestionIdExtractor();

    /**
     * Must stay declared above the properties: static fields initialize in order, so moving it
     * below would hand null to every Property.
     */
    public final static SiteSuggestionTable instance = new SiteSuggestionTable();

    // Properties

    public static final Property<SiteSuggestion> idProperty = new Property<>(instance, 0,
            1, long.class, "id", true, "id");

    /**
     * Arguments are the owner, the position in allProperties, the property id, the Java type and
     * the name. Unlike idProperty, no id flag or separate database name is given.
     */
    public static final Property<SiteSuggestion> titleProperty = new Property<>(instance,
            1, 2, String.class, "title");

    public static final Property<SiteSuggestion> urlProperty = new Property<>(instance,
            2, 3, String.class, "url");

    public static final Property<SiteSuggestion> iconPathProperty = new Property<>(instance,
            3, 4, String.class, "iconPath");

    public static final Property<SiteSuggestion> positionProperty = new Property<>(instance,
            4, 5, int.class, "position");

    public static final Property<SiteSuggestion> offlineProperty = new Property<>(instance,
            5, 6, boolean.class, "offline");

    /**
     * Property ids need not follow the positions: from here on they are 13, 14 and 15, while
     * positions continue at 6, 7 and 8.
     */
    public static final Property<SiteSuggestion> disallowMoveProperty = new Property<>(instance,
            6, 13, boolean.class, "disallowMove");

    public static final Property<SiteSuggestion> disallowDeleteProperty = new Property<>(instance,
            7, 14, boolean.class, "disallowDelete");

    public static final Property<SiteSuggestion> resourceTypeProperty = new Property<>(instance,
            8, 15, int.class, "resourceType");

    /**
     * Order must match each property's position argument, 0 through 8. The getter returns this
     * same array, so a change to it is seen by every caller.
     */
    public final static Property<SiteSuggestion>[] allProperties = new Property[] {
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
    public int getEntityId() {
        // Fixed id that, together with the property ids above, identifies this entity type to the
        // store.
        return 10;
    }

    @Override
    public Property<SiteSuggestion>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public String getDbName() {
        // The database name is the same string as the entity name.
        return "SiteSuggestion";
    }

    @Override
    public Property<SiteSuggestion> getIdProperty() {
        return idProperty;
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
    public IdGetter<SiteSuggestion> getIdGetter() {
        return idExtractor;
    }

    /**
     * Reads the public id field directly; a null object throws NullPointerException.
     */
    public final static class SiteSuggestionIdExtractor implements IdGetter<SiteSuggestion> {
        @Override
        public long getId(SiteSuggestion object) {
            return object.id;
        }
    }




}
