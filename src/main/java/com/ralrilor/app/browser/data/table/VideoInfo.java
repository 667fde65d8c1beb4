package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

@Entity
public class VideoInfo {
    public long id;
    public String path;//存储路径
    public String title;//视频名
    public String url;//下载地址
    public String pageUrl;//源页面
    public String thumbnail;//封面图
    public String localThumbnail;//本地封面图
    public String mime;//类型
    public long createTime;//下载时间
    public long updateTime;//更新时间
    public long finishTime;//下载完成时间
    public int status;//下载状态
    public long totalSize;//文件大小
    public long currentSize;//当前大小
    public long speed;//下载速度
    public int progress;
    public long remainingTime;
    public String extension;
    public boolean isPlayed = false;//是否点开播放
    public boolean isM3u8 = false;//m3u8 下载
    public int totalTsCnt;//若是m3u8,则需要总数以及当前下载到哪个数量
    public int currentTsCnt;//当前ts文件个数
    public int failedTsIndex = 0;
    public String ts0Name;//临时m3u8 里面包含的第一个ts 文件的url:
    public boolean isEncrypted = false;
    /**
     * 3 * 60 * 60 * 1000 = 10,800,000, which is three hours if read as milliseconds.
     */
    public long expire = 3 * 60 * 60 * 1000;

    public VideoInfo() {
    }
}
