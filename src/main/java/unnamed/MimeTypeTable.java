/*
 * Maps a file extension, written lowercase with its leading dot, to a mime type. Lookup is a plain
 * HashMap get, so it is exact and case-sensitive: get(".mp4") gives "video/mp4", while get(".MP4")
 * or get("mp4") gives null. Each new instance fills its own map in the constructor, and callers
 * can add or replace entries like in any HashMap.
 */
package unnamed;

import java.util.HashMap;

/**
 * Mime types by file extension, the extension written with its dot: ".mp4" gives "video/mp4".
 */
public class MimeTypeTable extends HashMap<String, String> {

    /**
     * Several extensions share one type (.html and .htm, .jpg and .jpeg), so the map is not
     * one-to-one and can't be inverted to find a single extension for a type. A later put of an
     * existing key replaces its earlier value.
     */
    public MimeTypeTable() {
        put(".html", "text/html");
        put(".htm", "text/html");
        put(".mht", "multipart/related");
        put(".txt", "text/plain");
        put(".css", "text/css");
        put(".js", "application/javascript");
        put(".json", "application/json");
        put(".xml", "text/xml");
        put(".pdf", "application/pdf");
        put(".doc", "application/msword");
        put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        put(".xls", "application/vnd.ms-excel");
        put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        put(".ppt", "application/vnd.ms-powerpoint");
        put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        put(".zip", "application/zip");
        put(".rar", "application/x-rar-compressed");
        put(".apk", "application/vnd.android.package-archive");
        put(".jpg", "image/jpeg");
        put(".jpeg", "image/jpeg");
        put(".png", "image/png");
        put(".gif", "image/gif");
        put(".webp", "image/webp");
        put(".bmp", "image/bmp");
        put(".mp3", "audio/mpeg");
        put(".m4a", "audio/mp4");
        put(".wav", "audio/x-wav");
        put(".ogg", "audio/ogg");
        put(".mp4", "video/mp4");
        put(".3gp", "video/3gpp");
        put(".webm", "video/webm");
        put(".mkv", "video/x-matroska");
        put(".avi", "video/x-msvideo");
        put(".flv", "video/x-flv");
        put(".m3u8", "application/x-mpegURL");
        put(".ts", "video/mp2t");
    }
}
