/*
 * Describes the Download entity to ObjectBox: its names, its entity id, its 36 typed properties,
 * which one is the id, how to read an id from an object and which factory makes its cursors. Each
 * Property gets its owner, an ordinal, a property id from the model, its Java type and its name.
 * The ordinal matches the property's place in ALL_PROPERTIES, while the model ids follow their own
 * order.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.data.table.DownloadCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for the Download entity: its properties, id getter and cursor factory. Not the ad SDK's DownloadInfo.
 */
public final class DownloadTable implements EntityInfo<Download> {

    /**
     * ENTITY_CLASS, CURSOR_FACTORY and ID_GETTER are created before INSTANCE, so the getters below
     * have them ready once the class is loaded.
     */
    public static final Class<Download> ENTITY_CLASS = Download.class;
    /**
     * Supplies the cursor that ObjectBox uses to read and write Download objects.
     */
    public static final CursorFactory<Download> CURSOR_FACTORY = new DownloadCursor.Factory();
    public static final DownloadIdGetter ID_GETTER = new DownloadIdGetter();
    /**
     * Must stay above the properties, which take it as their owner.
     */
    public static final DownloadTable INSTANCE = new DownloadTable();

    /**
     * Only this property passes isId as true, and its database name is also "id": ordinal 0, model
     * id 1, stored as a primitive long.
     */
    public static final Property<Download> ID = new Property<Download>(INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinals and model ids agree in step up to isEncrypted (ordinal 21, id 22): each id is its
     * ordinal plus one.
     */
    public static final Property<Download> CREATE_TIME = new Property<Download>(INSTANCE, 1, 2, long.class, "createTime");
    public static final Property<Download> UPDATE_TIME = new Property<Download>(INSTANCE, 2, 3, long.class, "updateTime");
    public static final Property<Download> FINISH_TIME = new Property<Download>(INSTANCE, 3, 4, long.class, "finishTime");
    public static final Property<Download> PATH = new Property<Download>(INSTANCE, 4, 5, String.class, "path");
    public static final Property<Download> TOTAL_SIZE = new Property<Download>(INSTANCE, 5, 6, long.class, "totalSize");
    public static final Property<Download> CURRENT_SIZE = new Property<Download>(INSTANCE, 6, 7, long.class, "currentSize");
    public static final Property<Download> STATUS = new Property<Download>(INSTANCE, 7, 8, int.class, "status");
    public static final Property<Download> PROGRESS = new Property<Download>(INSTANCE, 8, 9, int.class, "progress");
    public static final Property<Download> SPEED = new Property<Download>(INSTANCE, 9, 10, long.class, "speed");
    public static final Property<Download> REMAINING_TIME = new Property<Download>(INSTANCE, 10, 11, long.class, "remainingTime");
    public static final Property<Download> LOCAL_THUMBNAIL = new Property<Download>(INSTANCE, 11, 12, String.class, "localThumbnail");
    public static final Property<Download> EXTENSION = new Property<Download>(INSTANCE, 12, 13, String.class, "extension");
    public static final Property<Download> IS_PLAYED = new Property<Download>(INSTANCE, 13, 14, boolean.class, "isPlayed");
    public static final Property<Download> IS_PERCEPTION = new Property<Download>(INSTANCE, 14, 15, boolean.class, "isPerception");
    public static final Property<Download> INDETERMINATE = new Property<Download>(INSTANCE, 15, 16, boolean.class, "indeterminate");
    public static final Property<Download> IS_M3U8 = new Property<Download>(INSTANCE, 16, 17, boolean.class, "isM3u8");
    public static final Property<Download> TOTAL_TS_CNT = new Property<Download>(INSTANCE, 17, 18, int.class, "totalTsCnt");
    public static final Property<Download> CURRENT_TS_CNT = new Property<Download>(INSTANCE, 18, 19, int.class, "currentTsCnt");
    public static final Property<Download> FAILED_TS_INDEX = new Property<Download>(INSTANCE, 19, 20, int.class, "failedTsIndex");
    public static final Property<Download> TS0_NAME = new Property<Download>(INSTANCE, 20, 21, String.class, "ts0Name");
    public static final Property<Download> IS_ENCRYPTED = new Property<Download>(INSTANCE, 21, 22, boolean.class, "isEncrypted");
    /**
     * From isOfflinePage on, the ids break that rule: ordinals 22 to 28 take ids 30, 32, 33, 34,
     * 31, 36 and 37, and ordinals 29 to 35 take ids 23 to 29. No property here uses id 35.
     */
    public static final Property<Download> IS_OFFLINE_PAGE = new Property<Download>(INSTANCE, 22, 30, boolean.class, "isOfflinePage");
    public static final Property<Download> FRAMES_TO_GRAB = new Property<Download>(INSTANCE, 23, 32, String.class, "framesToGrab");
    public static final Property<Download> CSS_TO_GRAB = new Property<Download>(INSTANCE, 24, 33, String.class, "cssToGrab");
    public static final Property<Download> FILES_TO_GRAB = new Property<Download>(INSTANCE, 25, 34, String.class, "filesToGrab");
    public static final Property<Download> IS_PARSER_SUCCESS = new Property<Download>(INSTANCE, 26, 31, boolean.class, "isParserSuccess");
    public static final Property<Download> SUCCESS_INDEXS = new Property<Download>(INSTANCE, 27, 36, String.class, "successIndexs");
    public static final Property<Download> OFFLINE_USE_GOOGLE = new Property<Download>(INSTANCE, 28, 37, boolean.class, "offlineUseGoogle");
    public static final Property<Download> FILE_TYPE = new Property<Download>(INSTANCE, 29, 23, int.class, "fileType");
    public static final Property<Download> ORIGINAL_URL = new Property<Download>(INSTANCE, 30, 24, String.class, "originalUrl");
    public static final Property<Download> URL = new Property<Download>(INSTANCE, 31, 25, String.class, "url");
    public static final Property<Download> TITLE = new Property<Download>(INSTANCE, 32, 26, String.class, "title");
    public static final Property<Download> MIME = new Property<Download>(INSTANCE, 33, 27, String.class, "mime");
    public static final Property<Download> THUMBNAIL = new Property<Download>(INSTANCE, 34, 28, String.class, "thumbnail");
    public static final Property<Download> EXPIRE = new Property<Download>(INSTANCE, 35, 29, long.class, "expire");

    /**
     * Lists all 36 properties in ordinal order, so ALL_PROPERTIES[n] has ordinal n; a property
     * declared above but left out of this array is not returned by getAllProperties. The unchecked
     * warning is suppressed because the array is created raw.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Download>[] ALL_PROPERTIES = new Property[]{ID, CREATE_TIME, UPDATE_TIME, FINISH_TIME, PATH, TOTAL_SIZE, CURRENT_SIZE, STATUS, PROGRESS, SPEED, REMAINING_TIME, LOCAL_THUMBNAIL, EXTENSION, IS_PLAYED, IS_PERCEPTION, INDETERMINATE, IS_M3U8, TOTAL_TS_CNT, CURRENT_TS_CNT, FAILED_TS_INDEX, TS0_NAME, IS_ENCRYPTED, IS_OFFLINE_PAGE, FRAMES_TO_GRAB, CSS_TO_GRAB, FILES_TO_GRAB, IS_PARSER_SUCCESS, SUCCESS_INDEXS, OFFLINE_USE_GOOGLE, FILE_TYPE, ORIGINAL_URL, URL, TITLE, MIME, THUMBNAIL, EXPIRE};

    /**
     * The entity name and the database name are both "Download".
     */
    @Override
    public String getEntityName() {
        return "Download";
    }

    @Override
    public String getDbName() {
        return "Download";
    }

    @Override
    public Class<Download> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 5;
    }

    @Override
    public Property<Download>[] getAllProperties() {
        // Returns the shared array itself, not a copy.
        return ALL_PROPERTIES;
    }

    /**
     * getIdProperty and getIdGetter refer to the same id field, once as a property and once as a
     * value reader.
     */
    @Override
    public Property<Download> getIdProperty() {
        return ID;
    }

    /**
     * In ObjectBox an id of 0 marks an object not yet put, so a new Download reads 0 here until
     * the insert assigns its id.
     */
    @Override
    public IdGetter<Download> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public CursorFactory<Download> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    /**
     * Has no state, so the single ID_GETTER instance serves every call.
     */
    public static final class DownloadIdGetter implements IdGetter<Download> {
        @Override
        public long getId(Download entity) {
            return entity.id;
        }
    }
}
