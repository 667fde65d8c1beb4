/*
 * Describes the VideoInfo entity to the ObjectBox database: its class, name, fixed entity id,
 * cursor factory, id accessor and 26 typed properties. Each Property pairs a position in
 * __ALL_COLUMNS with a property id, a Java type and a name. All fields are static and final, and
 * the single __INSTANCE is the entity each property points back to.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.VideoInfo;
import com.ralrilor.app.browser.data.table.VideoInfoCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class VideoInfoTable implements EntityInfo<VideoInfo> {

    public static final Class<VideoInfo> __ENTITY_CLASS = VideoInfo.class;

    public static final CursorFactory<VideoInfo> __CURSOR_FACTORY = new VideoInfoCursor.Factory();

    public static final IdExtractor __ID_EXTRACTOR = new IdExtractor();

    /**
     * Must stay above the Property fields: static initializers run in source order, so moving it
     * below them would pass null as each property's entity.
     */
    public static final VideoInfoTable __INSTANCE = new VideoInfoTable();

    /**
     * Arguments are entity, position in __ALL_COLUMNS, property id, Java type and name. The true
     * flag marks this as the id property, and the last argument is its database name.
     */
    public static final Property<VideoInfo> id = new Property<VideoInfo>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Each later property follows the same pattern: its position runs from 1 to 25 and its
     * property id is one greater, for example createTime at position 1 with id 2.
     */
    public static final Property<VideoInfo> createTime = new Property<VideoInfo>(__INSTANCE, 1, 2, long.class, "createTime");

    public static final Property<VideoInfo> updateTime = new Property<VideoInfo>(__INSTANCE, 2, 3, long.class, "updateTime");

    public static final Property<VideoInfo> finishTime = new Property<VideoInfo>(__INSTANCE, 3, 4, long.class, "finishTime");

    /**
     * String properties such as path use String.class, while the others use primitive long, int or
     * boolean types.
     */
    public static final Property<VideoInfo> path = new Property<VideoInfo>(__INSTANCE, 4, 5, String.class, "path");

    public static final Property<VideoInfo> totalSize = new Property<VideoInfo>(__INSTANCE, 5, 6, long.class, "totalSize");

    public static final Property<VideoInfo> currentSize = new Property<VideoInfo>(__INSTANCE, 6, 7, long.class, "currentSize");

    public static final Property<VideoInfo> status = new Property<VideoInfo>(__INSTANCE, 7, 8, int.class, "status");

    public static final Property<VideoInfo> progress = new Property<VideoInfo>(__INSTANCE, 8, 9, int.class, "progress");

    public static final Property<VideoInfo> speed = new Property<VideoInfo>(__INSTANCE, 9, 10, long.class, "speed");

    public static final Property<VideoInfo> remainingTime = new Property<VideoInfo>(__INSTANCE, 10, 11, long.class, "remainingTime");

    public static final Property<VideoInfo> pageUrl = new Property<VideoInfo>(__INSTANCE, 11, 12, String.class, "pageUrl");

    public static final Property<VideoInfo> localThumbnail = new Property<VideoInfo>(__INSTANCE, 12, 13, String.class, "localThumbnail");

    public static final Property<VideoInfo> extension = new Property<VideoInfo>(__INSTANCE, 13, 14, String.class, "extension");

    public static final Property<VideoInfo> isPlayed = new Property<VideoInfo>(__INSTANCE, 14, 15, boolean.class, "isPlayed");

    public static final Property<VideoInfo> isM3u8 = new Property<VideoInfo>(__INSTANCE, 15, 16, boolean.class, "isM3u8");

    public static final Property<VideoInfo> totalTsCnt = new Property<VideoInfo>(__INSTANCE, 16, 17, int.class, "totalTsCnt");

    public static final Property<VideoInfo> currentTsCnt = new Property<VideoInfo>(__INSTANCE, 17, 18, int.class, "currentTsCnt");

    public static final Property<VideoInfo> failedTsIndex = new Property<VideoInfo>(__INSTANCE, 18, 19, int.class, "failedTsIndex");

    public static final Property<VideoInfo> ts0Name = new Property<VideoInfo>(__INSTANCE, 19, 20, String.class, "ts0Name");

    public static final Property<VideoInfo> isEncrypted = new Property<VideoInfo>(__INSTANCE, 20, 21, boolean.class, "isEncrypted");

    public static final Property<VideoInfo> url = new Property<VideoInfo>(__INSTANCE, 21, 22, String.class, "url");

    public static final Property<VideoInfo> title = new Property<VideoInfo>(__INSTANCE, 22, 23, String.class, "title");

    public static final Property<VideoInfo> mime = new Property<VideoInfo>(__INSTANCE, 23, 24, String.class, "mime");

    public static final Property<VideoInfo> thumbnail = new Property<VideoInfo>(__INSTANCE, 24, 25, String.class, "thumbnail");

    public static final Property<VideoInfo> expire = new Property<VideoInfo>(__INSTANCE, 25, 26, long.class, "expire");

    /**
     * Listed in the same order as each property's position argument, from id at index 0 to expire
     * at index 25; getAllProperties returns this same array, not a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<VideoInfo>[] __ALL_COLUMNS = (Property<VideoInfo>[]) new Property[]{
            id,
            createTime,
            updateTime,
            finishTime,
            path,
            totalSize,
            currentSize,
            status,
            progress,
            speed,
            remainingTime,
            pageUrl,
            localThumbnail,
            extension,
            isPlayed,
            isM3u8,
            totalTsCnt,
            currentTsCnt,
            failedTsIndex,
            ts0Name,
            isEncrypted,
            url,
            title,
            mime,
            thumbnail,
            expire
    };

    @Override
    public IdGetter<VideoInfo> getIdGetter() {
        // The single static extractor is shared across all calls.
        return __ID_EXTRACTOR;
    }

    @Override
    public Property<VideoInfo>[] getAllProperties() {
        return __ALL_COLUMNS;
    }

    @Override
    public Class<VideoInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<VideoInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        // The entity name and the database name are the same string.
        return "VideoInfo";
    }

    @Override
    public String getDbName() {
        return "VideoInfo";
    }

    @Override
    public Property<VideoInfo> getIdProperty() {
        // Returns the same Property object stored at index 0 of __ALL_COLUMNS.
        return id;
    }

    @Override
    public int getEntityId() {
        // A fixed id for this entity, separate from the property ids 1 to 26.
        return 12;
    }

    /**
     * Reads the id straight from the entity's id field; a null entity throws NullPointerException.
     */
    public static final class IdExtractor implements IdGetter<VideoInfo> {

        @Override
        public long getId(VideoInfo object) {
            return object.id;
        }
    }
}
