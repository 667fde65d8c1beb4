package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

/**
 * One download: a file, a video (possibly m3u8) or an offline page. status: 0 pending, 1 running,
 * 2 done, 3 paused by the user, 4 failed, 5 started; fileType: 100 offline page, 2xx video, 3xx other.
 */
@Entity
public class Download {
    public long id;
    public long createTime;
    public long updateTime;
    public long finishTime;
    public String path;
    public long totalSize;
    public long currentSize;
    public int status;
    public int progress;
    public long speed;
    public long remainingTime;
    public String localThumbnail;
    public String extension;
    public boolean isPlayed;
    public boolean isPerception;
    public boolean indeterminate;
    public boolean isM3u8;
    public int totalTsCnt;
    public int currentTsCnt;
    public int failedTsIndex;
    public String ts0Name;
    public boolean isEncrypted;
    public boolean isOfflinePage;
    public String framesToGrab;
    public String cssToGrab;
    public String filesToGrab;
    public boolean isParserSuccess;
    public String successIndexs;
    public boolean offlineUseGoogle;
    public int fileType;
    public String originalUrl;
    public String url;
    public String title;
    public String mime;
    public String thumbnail;
    public long expire;
}
