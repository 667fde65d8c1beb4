/*
 * Stores VideoInfo objects through ObjectBox in six native collect calls: three collect400000
 * calls carry its nine string properties, skipping null ones, and three collect313311 calls carry
 * its long, int and boolean properties. The first call opens the put with flag 1, the last closes
 * it with flag 2 and the entity's id and returns the id stored. Factory creates the cursor for a
 * transaction.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.VideoInfoTable;

/**
 * ObjectBox cursor for VideoInfo. Its column ids come from VideoInfoTable.
 */
public final class VideoInfoCursor extends Cursor<VideoInfo> {

    public final static VideoInfoTable.IdExtractor idGetter = VideoInfoTable.__ID_EXTRACTOR;

    /**
     * Property ids read once from VideoInfoTable; put pairs each with its value, and a column id
     * of 0 marks an empty slot.
     */
    public final static int pathColumn = VideoInfoTable.path.id;
    public final static int titleColumn = VideoInfoTable.title.id;
    public final static int urlColumn = VideoInfoTable.url.id;
    public final static int pageUrlColumn = VideoInfoTable.pageUrl.id;
    public final static int thumbnailColumn = VideoInfoTable.thumbnail.id;
    public final static int localThumbnailColumn = VideoInfoTable.localThumbnail.id;
    public final static int mimeColumn = VideoInfoTable.mime.id;
    public final static int createTimeColumn = VideoInfoTable.createTime.id;
    public final static int updateTimeColumn = VideoInfoTable.updateTime.id;
    public final static int finishTimeColumn = VideoInfoTable.finishTime.id;
    public final static int statusColumn = VideoInfoTable.status.id;
    public final static int totalSizeColumn = VideoInfoTable.totalSize.id;
    public final static int currentSizeColumn = VideoInfoTable.currentSize.id;
    public final static int speedColumn = VideoInfoTable.speed.id;
    public final static int progressColumn = VideoInfoTable.progress.id;
    public final static int remainingTimeColumn = VideoInfoTable.remainingTime.id;
    public final static int extensionColumn = VideoInfoTable.extension.id;
    public final static int isPlayedColumn = VideoInfoTable.isPlayed.id;
    public final static int isM3u8Column = VideoInfoTable.isM3u8.id;
    public final static int totalTsCntColumn = VideoInfoTable.totalTsCnt.id;
    public final static int currentTsCntColumn = VideoInfoTable.currentTsCnt.id;
    public final static int failedTsIndexColumn = VideoInfoTable.failedTsIndex.id;
    public final static int ts0NameColumn = VideoInfoTable.ts0Name.id;
    public final static int isEncryptedColumn = VideoInfoTable.isEncrypted.id;
    public final static int expireColumn = VideoInfoTable.expire.id;

    public VideoInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoInfoTable.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VideoInfo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(VideoInfo entity) {
        String path = entity.path;
        // A null string gets column id 0, so its slot is skipped; for example mime null stores no
        // mime at all.
        int __id1 = path != null ? pathColumn : 0;
        String title = entity.title;
        int __id2 = title != null ? titleColumn : 0;
        String url = entity.url;
        int __id3 = url != null ? urlColumn : 0;
        String pageUrl = entity.pageUrl;
        int __id4 = pageUrl != null ? pageUrlColumn : 0;
        // Flag 1 opens the put with the first four strings.
        collect400000(cursor, 0, 1, __id1, path, __id2, title, __id3, url, __id4, pageUrl);
        String thumbnail = entity.thumbnail;
        int __id5 = thumbnail != null ? thumbnailColumn : 0;
        String localThumbnail = entity.localThumbnail;
        int __id6 = localThumbnail != null ? localThumbnailColumn : 0;
        String mime = entity.mime;
        int __id7 = mime != null ? mimeColumn : 0;
        String extension = entity.extension;
        int __id8 = extension != null ? extensionColumn : 0;
        collect400000(cursor, 0, 0, __id5, thumbnail, __id6, localThumbnail, __id7, mime, __id8, extension);
        String ts0Name = entity.ts0Name;
        int __id9 = ts0Name != null ? ts0NameColumn : 0;
        // ts0Name is the ninth string, so it goes alone in a third string call with three empty
        // slots.
        collect400000(cursor, 0, 0, __id9, ts0Name, 0, null, 0, null, 0, null);
        // The three times fill the long slots; status, progress and isPlayed, as 1 or 0, fill the
        // int slots.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, createTimeColumn,
                entity.createTime, updateTimeColumn, entity.updateTime, finishTimeColumn,
                entity.finishTime, statusColumn, entity.status, progressColumn, entity.progress,
                isPlayedColumn, entity.isPlayed ? 1 : 0, 0, 0, 0, 0);
        // totalSize, currentSize and speed are longs; isM3u8 as 1 or 0 and the two ts counts are
        // ints.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, totalSizeColumn, entity.totalSize,
                currentSizeColumn, entity.currentSize, speedColumn, entity.speed, isM3u8Column,
                entity.isM3u8 ? 1 : 0, totalTsCntColumn, entity.totalTsCnt, currentTsCntColumn,
                entity.currentTsCnt, 0, 0, 0, 0);
        // Flag 2 closes the put: remainingTime and expire take two long slots, failedTsIndex and
        // isEncrypted two int slots, and entity.id 0 asks for a new id while a nonzero id replaces
        // that row.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null,
                remainingTimeColumn, entity.remainingTime, expireColumn, entity.expire, 0, 0,
                failedTsIndexColumn, entity.failedTsIndex, isEncryptedColumn, entity.isEncrypted ? 1 : 0,
                0, 0, 0, 0, 0, 0);
        // Writing back the returned id means a later put of this object updates its row instead of
        // adding one.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<VideoInfo> {
        @Override
        public Cursor<VideoInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VideoInfoCursor(tx, cursor, boxStore);
        }
    }
}
