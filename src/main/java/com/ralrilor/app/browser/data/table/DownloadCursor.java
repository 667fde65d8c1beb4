/*
 * Writes Download entities into the ObjectBox store by splitting their 35 properties across six
 * native collect calls that together make one put on the cursor handle. Column ids are read once
 * from the DownloadTable metadata into static fields. getId reads the key through the table's id
 * getter, and Factory lets the store build a DownloadCursor around a transaction and a native
 * cursor handle. put must issue its calls in order: the first carries flag 1 to open the put, the
 * middle ones carry 0, and only the last carries flag 2, which finishes the record and yields its
 * id.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import unnamed.DownloadTable;

public final class DownloadCursor extends Cursor<Download> {

    /**
     * Id reader from the table metadata; getId delegates to it so keys are read the same way
     * everywhere.
     */
    public final static DownloadTable.DownloadIdGetter idGetter = DownloadTable.ID_GETTER;

    /**
     * Property ids resolved once at class load; put pairs each one with a value so the native
     * layer knows which column a slot fills.
     */
    public final static int createTimeColumn = DownloadTable.CREATE_TIME.id;
    public final static int updateTimeColumn = DownloadTable.UPDATE_TIME.id;
    public final static int finishTimeColumn = DownloadTable.FINISH_TIME.id;
    public final static int pathColumn = DownloadTable.PATH.id;
    public final static int totalSizeColumn = DownloadTable.TOTAL_SIZE.id;
    public final static int currentSizeColumn = DownloadTable.CURRENT_SIZE.id;
    public final static int statusColumn = DownloadTable.STATUS.id;
    public final static int progressColumn = DownloadTable.PROGRESS.id;
    public final static int speedColumn = DownloadTable.SPEED.id;
    public final static int remainingTimeColumn = DownloadTable.REMAINING_TIME.id;
    public final static int localThumbnailColumn = DownloadTable.LOCAL_THUMBNAIL.id;
    public final static int extensionColumn = DownloadTable.EXTENSION.id;
    public final static int isPlayedColumn = DownloadTable.IS_PLAYED.id;
    public final static int isPerceptionColumn = DownloadTable.IS_PERCEPTION.id;
    public final static int indeterminateColumn = DownloadTable.INDETERMINATE.id;
    public final static int isM3u8Column = DownloadTable.IS_M3U8.id;
    public final static int totalTsCntColumn = DownloadTable.TOTAL_TS_CNT.id;
    public final static int currentTsCntColumn = DownloadTable.CURRENT_TS_CNT.id;
    public final static int failedTsIndexColumn = DownloadTable.FAILED_TS_INDEX.id;
    public final static int ts0NameColumn = DownloadTable.TS0_NAME.id;
    public final static int isEncryptedColumn = DownloadTable.IS_ENCRYPTED.id;
    public final static int isOfflinePageColumn = DownloadTable.IS_OFFLINE_PAGE.id;
    public final static int framesToGrabColumn = DownloadTable.FRAMES_TO_GRAB.id;
    public final static int cssToGrabColumn = DownloadTable.CSS_TO_GRAB.id;
    public final static int filesToGrabColumn = DownloadTable.FILES_TO_GRAB.id;
    public final static int isParserSuccessColumn = DownloadTable.IS_PARSER_SUCCESS.id;
    public final static int successIndexsColumn = DownloadTable.SUCCESS_INDEXS.id;
    public final static int offlineUseGoogleColumn = DownloadTable.OFFLINE_USE_GOOGLE.id;
    public final static int fileTypeColumn = DownloadTable.FILE_TYPE.id;
    public final static int originalUrlColumn = DownloadTable.ORIGINAL_URL.id;
    public final static int urlColumn = DownloadTable.URL.id;
    public final static int titleColumn = DownloadTable.TITLE.id;
    public final static int mimeColumn = DownloadTable.MIME.id;
    public final static int thumbnailColumn = DownloadTable.THUMBNAIL.id;
    public final static int expireColumn = DownloadTable.EXPIRE.id;

    public DownloadCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadTable.INSTANCE, boxStore);
    }

    @Override
    public final long getId(Download entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(Download entity) {
        // For each string, a null value gets id 0 instead of its column id, which tells the native
        // call that the slot carries nothing, so a null field is left unset rather than written.
        String path = entity.path;
        int __id4 = path != null ? pathColumn : 0;
        String localThumbnail = entity.localThumbnail;
        int __id5 = localThumbnail != null ? localThumbnailColumn : 0;
        String extension = entity.extension;
        int __id6 = extension != null ? extensionColumn : 0;
        String ts0Name = entity.ts0Name;
        int __id7 = ts0Name != null ? ts0NameColumn : 0;
        // Flag 1 opens the put. The key argument is 0 here because the id is only supplied on the
        // completing call. This call takes the first four strings.
        collect400000(cursor, 0, 1, __id4, path, __id5, localThumbnail, __id6, extension, __id7, ts0Name);
        String framesToGrab = entity.framesToGrab;
        int __id8 = framesToGrab != null ? framesToGrabColumn : 0;
        String cssToGrab = entity.cssToGrab;
        int __id9 = cssToGrab != null ? cssToGrabColumn : 0;
        String filesToGrab = entity.filesToGrab;
        int __id10 = filesToGrab != null ? filesToGrabColumn : 0;
        String successIndexs = entity.successIndexs;
        int __id11 = successIndexs != null ? successIndexsColumn : 0;
        // Further strings go four per call because collect400000 has exactly four string slots;
        // flag 0 keeps the put open.
        collect400000(cursor, 0, 0, __id8, framesToGrab, __id9, cssToGrab, __id10, filesToGrab, __id11, successIndexs);
        String originalUrl = entity.originalUrl;
        int __id = originalUrl != null ? originalUrlColumn : 0;
        String url = entity.url;
        int __id2 = url != null ? urlColumn : 0;
        String title = entity.title;
        int __id3 = title != null ? titleColumn : 0;
        String mime = entity.mime;
        int __id12 = mime != null ? mimeColumn : 0;
        collect400000(cursor, 0, 0, __id, originalUrl, __id2, url, __id3, title, __id12, mime);
        String thumbnail = entity.thumbnail;
        int __id13 = thumbnail != null ? thumbnailColumn : 0;
        // collect313311 takes three strings, one byte array, three longs, three ints, a float and
        // a double. Only the first string slot is used here; the three times go in the long slots
        // and status, progress and totalTsCnt in the int slots, with the float and double slots
        // left at id 0.
        collect313311(cursor, 0, 0, __id13, thumbnail, 0, null, 0, null, 0, null, createTimeColumn,
                entity.createTime, updateTimeColumn, entity.updateTime, finishTimeColumn, entity.finishTime, statusColumn,
                entity.status, progressColumn, entity.progress, totalTsCntColumn, entity.totalTsCnt, 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, totalSizeColumn, entity.totalSize, currentSizeColumn,
                entity.currentSize, speedColumn, entity.speed, currentTsCntColumn, entity.currentTsCnt, failedTsIndexColumn,
                entity.failedTsIndex, fileTypeColumn, entity.fileType, 0, 0, 0, 0);
        // Booleans are written as 1 or 0 because these slots take only numbers.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, remainingTimeColumn, entity.remainingTime, expireColumn,
                entity.expire, isPlayedColumn, entity.isPlayed ? 1 : 0, isPerceptionColumn, entity.isPerception ? 1 : 0,
                indeterminateColumn, entity.indeterminate ? 1 : 0, isM3u8Column, entity.isM3u8 ? 1 : 0, 0, 0, 0, 0);
        // The final call, with flag 2, completes the record. entity.id is the key: 0 asks the
        // store for a new id, and any other value overwrites that record. For example, an unsaved
        // download with id 0 might come back as 17, which is then stored on the entity.
        long __assignedId = collect004000(cursor, entity.id, 2, isEncryptedColumn, entity.isEncrypted ? 1 : 0,
                isOfflinePageColumn, entity.isOfflinePage ? 1 : 0, isParserSuccessColumn, entity.isParserSuccess ? 1 : 0,
                offlineUseGoogleColumn, entity.offlineUseGoogle ? 1 : 0);
        // Writing the id back makes a later put of the same object update its record instead of
        // inserting a copy.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Lets the store create cursors of this type on demand for a given transaction.
     */
    public static final class Factory implements CursorFactory<Download> {
        @Override
        public Cursor<Download> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadCursor(tx, cursor, boxStore);
        }
    }
}
