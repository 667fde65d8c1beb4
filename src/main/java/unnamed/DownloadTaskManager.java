/*
 * Starts, dispatches, stops and deletes file downloads and offline HTML pages, and derives their
 * mime type, extension and numeric file type. startDownload validates the URL and inserts a
 * Download record whose id becomes the key for the shared static maps. dispatchDownload then sends
 * HTML pages to an HtmlParser on a background executor and everything else to an OkDownload task.
 * stopTask, cancelDownload and deleteDownload undo what dispatch registered. Offline-page contexts
 * are keyed by UrlKeys.keyOf of the page URL. perceptionFlag and pendingFileType are copied onto
 * downloads whose file type matches.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.Util;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.chromium.base.ThreadUtils;

public class DownloadTaskManager {
    /**
     * Each callback is registered by startDownload under the new download id. dispatchDownload
     * removes it when it finds the same download already running.
     */
    public static HashMap<Long, DownloadCallback> callbacks = new HashMap<>();
    /**
     * Parsers are stored by download id so deleteDownload and removeOfflinePage can cancel them.
     */
    public static HashMap<Long, HtmlParser> tasks = new HashMap<>();
    /**
     * Chosen once during class initialisation and used as the fallback root by getDownloadDir.
     */
    public static final String downloadDir;

    /**
     * startDownload resets this to false and copies it onto a new record.
     */
    public static boolean perceptionFlag;
    /**
     * startDownload resets this to -1. -1 matches no category in isFileTypeMatch, so after that
     * reset the flag is copied nowhere.
     */
    public static int pendingFileType;

    static {
        // The storage root from DeviceUtils comes first. If it is empty, the app's external
        // Downloads directory is used unless storage is restricted. If that is still empty, the
        // download cache directory is the last choice.
        String videoRootPath = DeviceUtils.getStorageRoot();
        if (TextUtils.isEmpty(videoRootPath)) {
            if (DeviceUtils.isStorageRestricted()) {
                videoRootPath = "";
            } else {
                videoRootPath = DeviceUtils.pathOf(Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            }
            if (TextUtils.isEmpty(videoRootPath)) {
                videoRootPath = DeviceUtils.pathOf(Environment.getDownloadCacheDirectory());
            }
        }
        downloadDir = videoRootPath;
    }

    /**
     * The volatile modifier covers only reassignment of the field. These HashMaps are read and
     * written from callers without further locking.
     */
    public static volatile HashMap<Long, DownloadTask> activeRequests = new HashMap<>();
    /**
     * Both video maps are filled only for downloads with a video mime in dispatchDownload, and
     * cleared again by stopTask.
     */
    public static volatile HashMap<Long, Long> videoCurrentSizes = new HashMap<>();
    public static volatile HashMap<Long, Progress> videoSizes = new HashMap<>();
    /**
     * Keyed by UrlKeys.keyOf of the original page URL, not by download id.
     */
    public static volatile HashMap<String, DownloadContext> offlinePages = new HashMap<>();

    public static void fillMimeAndExtension(Download download) {
        // This is true only when the incoming mime is exactly application/octet-stream. It is used
        // at the end to report downloads whose final mime turned out to be video.
        boolean forceUseHeaderMime =
                !TextUtils.isEmpty(download.mime) && TextUtils.equals(download.mime, "application/octet-stream");
        // Any mp4 marker in the URL, plain or percent-encoded, skips all other detection and
        // forces video/mp4 with .mp4.
        boolean inputSpecialMime = download.url.contains("video/mp4") || download.url.contains("video%2Fmp4") || download.url.contains(".mp4");
        if (inputSpecialMime) {
            download.mime = "video/mp4";
            download.extension = ".mp4";
        } else {
            String mime = DownloadUtils.resolveMimeType(download.mime, download.url, download.path);
            // The original URL is preferred when present, so redirected or signed download URLs do
            // not decide the extension.
            String urlQueuePath = !TextUtils.isEmpty(download.originalUrl) ? download.originalUrl : download.url;
            String desExtension = DownloadUtils.getFileExtension(urlQueuePath, download.path);
            // A candidate with a query is split on "?". For "file.pdf?x=a.mp3", ".pdf" is taken
            // from the head if it is a known key. Only when the head gives no known key is the
            // last piece tried, giving ".mp3".
            String[] values = desExtension.split("[?]");
            boolean specialEnd = false;
            if (values.length > 1) {
                String[] tempStr1 = values[0].split("[.]");
                String tempString = tempStr1[tempStr1.length - 1];
                if (DownloadUtils.EXTENSION_MIME_TYPES.keySet().contains("." + tempString)) {
                    desExtension = StringHelper.concat(".", tempString);
                    specialEnd = true;
                }
                tempStr1 = values[values.length - 1].split("[.]");
                if (!specialEnd) {
                    tempString = tempStr1[tempStr1.length - 1];
                    if (DownloadUtils.EXTENSION_MIME_TYPES.keySet().contains("." + tempString)) {
                        desExtension = StringHelper.concat(".", tempString);
                    }
                }
            }
            String fileName = desExtension;

            // Strips URL punctuation so the candidate can be compared with the extension keys and
            // used as an extension.
            fileName = fileName.replaceAll("/", "")
                    .replace("?", "")
                    .replaceAll(":", "")
                    .replaceAll("=", "")
                    .replaceAll("&", "")
                    .replaceAll("%", "");
            download.mime = mime != null ? mime : "";

            // This is a reverse lookup: the first key, in the map's iteration order, whose mime
            // equals the resolved one.
            String mimeFileName = null;
            for (Map.Entry<String, String> entry : DownloadUtils.EXTENSION_MIME_TYPES.entrySet()) {
                if (entry.getValue().equals(mime)) {
                    mimeFileName = entry.getKey();
                    break;
                }
            }

            // An unrecognised candidate gives way to the extension derived from the mime, if there
            // is one.
            boolean isContain = DownloadUtils.EXTENSION_MIME_TYPES.keySet().contains(fileName);
            if (!isContain && download.mime != null && mimeFileName != null) {
                fileName = mimeFileName;
            }
            String title = download.title;

            // Short candidates, or any candidate when the mime is empty, become the extension with
            // a leading dot ("pdf" gives ".pdf"). Longer ones fall back in turn to the
            // mime-derived extension, then a short title suffix such as ".txt", then ".mp4" for
            // video, then the long candidate itself.
            if (fileName.length() < 6 || TextUtils.isEmpty(mime)) {
                fileName = fileName.startsWith(".") ? fileName : StringHelper.concat(".", fileName);
                download.extension = fileName;
            } else {
                String extension = TextUtils.isEmpty(mimeFileName) ? "" : mimeFileName;
                if (!TextUtils.isEmpty(extension)) {
                    download.extension = extension;
                } else {
                    if (title.contains(".") && title.substring(title.lastIndexOf(".")).length() < 6) {
                        download.extension = title.substring(title.lastIndexOf("."));
                    } else {
                        if (download.mime.startsWith("video")) {
                            download.extension = ".mp4";
                        } else {
                            download.extension = fileName;
                        }
                    }
                }
            }
        }
        // A generic octet-stream mime is replaced by the mime that the chosen extension maps to,
        // when one exists.
        if (download.mime != null && download.mime.equals("application/octet-stream")) {
            String extension = download.extension;
            if (!TextUtils.isEmpty(extension)) {
                String mime = DownloadUtils.EXTENSION_MIME_TYPES.get(extension);
                if (!TextUtils.isEmpty(mime)) {
                    download.mime = mime;
                }
            }
        }

        setFileTypeFromMime(download.mime, download);
        // setFileTypeFromMime leaves 0 when the mime is empty, so 300 serves as the default.
        if (download.fileType == 0) {
            download.fileType = 300;
        }

        if (forceUseHeaderMime && !TextUtils.isEmpty(download.mime) && download.mime.startsWith("video")) {
            AdManager.getInstance().report("0f106484709242c1a6701267d775c3e7", download.mime);
        }
    }

    public static void setFileTypeFromMime(String mime, Download download) {
        // An already-set file type is kept, so this only fills in a missing one.
        if (download.fileType != 0) {
            return;
        }
        if (!TextUtils.isEmpty(mime)) {
            if (mime.startsWith("video")) {
                download.fileType = 200;
            } else if (mime.equals("text/html")) {
                download.fileType = 100;
            } else if (mime.startsWith("text")) {
                download.fileType = 305;
            } else if (mime.startsWith("audio")) {
                download.fileType = 304;
            } else if (mime.startsWith("image")) {
                download.fileType = 302;
            } else if (mime.equals("application/vnd.android.package-archive")) {
                download.fileType = 301;
            } else if (mime.equals("application/zip") || mime.equals("application/x-rar-compressed")) {
                download.fileType = 306;
            } else {
                download.fileType = 303;
            }
        }
    }

    public static String getDownloadDir() {
        // The configured path is used if it exists or can be created. mkdirs returns false for an
        // existing directory, which is why existence is checked as well.
        String dir = AppConfigHelper.getDownloadPath();

        if (dir != null) {
            File dirFile = new File(dir);
            boolean exist = dirFile.exists();
            boolean create = dirFile.mkdirs();
            if (!exist && !create) {
                // Falls back to a fixed subfolder under the root chosen at class load.
                dir = StringHelper.appendAll(new StringBuilder().append(downloadDir), File.separator, "sampleBrowser");
            }
        } else {
            dir = StringHelper.appendAll(new StringBuilder().append(downloadDir), File.separator, "sampleBrowser");
        }
        return dir;
    }

    /**
     * type2 selects a category: 100 accepts only 100, 200 accepts 200 to 202, and 300 accepts 300
     * to 305. Any other type2, including -1, gives false.
     */
    public static boolean isFileTypeMatch(int type1, int type2) {
        if (type2 == 100 && type1 == 100) {
            return true;
        }
        if (type2 == 200 && (type1 == 200 || type1 == 201 || type1 == 202)) {
            return true;
        }
        if (type2 == 300 && (type1 == 300 || type1 == 301 || type1 == 302 || type1 == 303 || type1 == 304
                || type1 == 305)) {
            return true;
        }
        return false;
    }

    public static void stopTask(Download download) {
        if (download == null) {
            return;
        }
        // m3u8 downloads are not stopped here. Offline pages are stopped by URL; other downloads
        // are stopped only if an active OkDownload task is registered.
        if (!download.isM3u8) {
            if (download.isOfflinePage) {
                DownloadTaskManager.removeOfflinePage(download.originalUrl, download.id);
            } else {
                DownloadTask task = activeRequests.get(download.id);
                if (task != null) {
                    OkDownload.with().downloadDispatcher().cancel(task);
                    activeRequests.remove(download.id);
                    if (download.mime != null && download.mime.startsWith("video")) {
                        // Only video downloads were given entries in the two size maps, so only
                        // they need removing.
                        videoCurrentSizes.remove(download.id);
                        videoSizes.remove(download.id);
                    }
                }
            }
        }
    }

    public static void cancelDownload(Download download) {
        if (download != null) {
            // The task is stopped before status 3 is written, so a running task cannot report
            // progress after the cancel.
            stopTask(download);
            if (isFileTypeMatch(download.fileType, pendingFileType)) {
                download.isPerception = perceptionFlag;
            }
            DownloadDatabase.Holder.INSTANCE.updateStatus(download, 3);
        }
    }

    public static void deleteDownload(Download download) {
        if (download != null) {
            stopTask(download);
            // A page parser may still be running independently of any OkDownload task, so it is
            // cancelled separately.
            HtmlParser parser = tasks.get(download.id);
            if (parser != null) {
                parser.cancel();
            }
            // The path points to a directory for m3u8 downloads and to the page file for HTML,
            // whose whole parent directory is removed. Other downloads are a single file.
            if (download.isM3u8) {
                FileUtils.deleteDir(FileUtils.toFile(download.path));
            } else if (download.mime.equals("text/html")) {
                if (!TextUtils.isEmpty(download.path)) {
                    FileUtils.deleteDir(new File(download.path).getParentFile());
                }
            } else {
                FileUtils.deleteFile(download.path);
            }
            DownloadDatabase.Holder.INSTANCE.delete(download);
        }
    }

    public static void startDownload(final WeakReference activity, String url, String originalUrl,
                                     String name, String mime, long size, int suffix, final DownloadCallback callback) {

        // Shared by both rejection paths below.
        final Runnable MSG_VIDEO_NOT_SUPPORT_DOWNLOAD = new Runnable() {
            @Override
            public void run() {
                ToastUtils.show((Context) activity.get(), ((Activity) activity.get()).getResources().getString(
                        R.string.video_not_support_download), 0);
            }
        };

        // Non-HTTP URLs always post the fail event. The toast is shown only when the mime is not
        // video/ and the activity is still alive.
        if (!UrlUtil.isHttpUrl(url)) {
            EventBus.getDefault().post(new NameValuePair("value_download_video_fail", url));
            if (TextUtils.isEmpty(mime) || !mime.startsWith("video/")) {
                if (activity.get() == null) {
                    return;
                }
                ThreadUtils.b(MSG_VIDEO_NOT_SUPPORT_DOWNLOAD);
            }
            //无法识别的的url地址无法下载
            return;
        }

        String fileExtension = DownloadUtils.getFileExtension(url, null);

        if (!TextUtils.isEmpty(fileExtension)) {
            // Either an exact m3u8 extension or m3u8 anywhere in the URL rejects the download.
            if (fileExtension.equals("m3u8") || url.contains("m3u8")) {
                EventBus.getDefault().post(new NameValuePair("value_download_video_fail", url));
                if (TextUtils.isEmpty(mime) || !mime.startsWith("video/")) {
                    if (activity.get() == null) {
                        return;
                    }
                    ThreadUtils.b(MSG_VIDEO_NOT_SUPPORT_DOWNLOAD);
                }
                //m3u8视频流不支持下载
                return;
            }
        }
        // Reset for every new download before the record is built.
        perceptionFlag = false;
        pendingFileType = -1;

        Download download = new Download();
        download.url = url;
        download.originalUrl = originalUrl;
        download.mime = mime;
        download.totalSize = size;
        // A non-zero suffix is appended, e.g. name "a" with suffix 2 gives the title "a(2)".
        download.title = suffix == 0 ? name : name + "(" + suffix + ")";
        download.isPerception = perceptionFlag;
        download.createTime = System.currentTimeMillis();
        download.isM3u8 = false;
        download.isPlayed = false;
        if (!TextUtils.isEmpty(mime) && mime.equals("text/html")) {
            download.extension = ".html";
        }
        // Null or octet-stream mimes get no file type yet. fillMimeAndExtension decides it later
        // from the URL.
        if (download.mime != null && !download.mime.equals("application/octet-stream")) {
            DownloadTaskManager.setFileTypeFromMime(mime, download);
        }
        // The database insert supplies the id that keys every static map. The callback is
        // registered only after it.
        download.id = DownloadDatabase.Holder.INSTANCE.insert(download);

        callbacks.put(download.id, callback);
        if (mime != null && mime.startsWith("video/")) {
            EventBus.getDefault().post(new NameValuePair("value_download_request_start_download_success"));

            boolean isVideo = DownloadHelper.isVideoUrl(originalUrl, mime);
            if (!isVideo) {
                EventBus.getDefault().post(new DownloadEvent("value_download_indicate_start"));
            }
        }
        // The started toast is for non-video mimes. A null mime shows no toast at all.
        if (mime != null && !mime.startsWith("video/")) {
            if (activity.get() != null) {
                ThreadUtils.b(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show((Context) activity.get(),
                                ((Activity) activity.get()).getResources().getString(R.string.download_started), 0);
                    }
                });
            }
        }
        dispatchDownload(activity, download, callback);
    }

    public static void dispatchDownload(final WeakReference<Activity> activity, Download download, final DownloadCallback callback) {
        // A record already marked m3u8 is never dispatched again.
        if (download.isM3u8) {
            return;
        }

        boolean isDownloadHls = false;

        // A ".m3u8" after the first character marks the record as m3u8 and saves it. isDownloadHls
        // then skips both dispatch branches.
        if (download.url != null && download.url.indexOf(".m3u8") > 0) {
            download.isM3u8 = true;
            DownloadDatabase.Holder.INSTANCE.update(download);
            isDownloadHls = true;
        }

        if (!isDownloadHls) {
            if (download.mime != null && download.mime.equals("text/html")) {
                final DownloadContext offlinePage = offlinePages.get(UrlKeys.keyOf(download.originalUrl));
                final String directory;
                // An existing context for the same page is restarted only when the status is 3 or
                // 4. Otherwise the download is already running, so the new callback is dropped and
                // nothing is dispatched.
                if (offlinePage != null) {
                    if (download.status == 3 || download.status == 4) {
                        offlinePage.stop();
                        offlinePages.remove(UrlKeys.keyOf(download.originalUrl));
                    } else {
                        callbacks.remove(download.id);
                        return;
                    }
                }
                final File file;
                // A previously parsed page reuses its own directory. Otherwise a fresh
                // offline-page directory is used, with index.html as the page file.
                if (download.isParserSuccess && !TextUtils.isEmpty(download.path)) {
                    file = new File(download.path);
                    File parentFile = file.getParentFile();
                    directory = parentFile.getAbsolutePath();
                } else {
                    directory = ThemeUtils.getOfflinePageDir();
                    download.path = StringHelper.concat(directory, "index.html");
                }
                download.offlineUseGoogle = false;
                download.isOfflinePage = true;
                download.extension = ".html";
                // Status 5 is saved and cached before parsing starts, so the record shows this
                // state while the background task runs.
                download.status = 5;
                DownloadDatabase.Holder.INSTANCE.update(download);
                DownloadCache.record(activity.get(), download, true);
                HtmlParser parser = new HtmlParser(download);
                // Parser state is reset before registration, so the task starts with no resources
                // queued, loaded or failed and with empty content.
                parser.pendingResources.clear();
                parser.loadedResources.clear();
                parser.failedResources.clear();
                parser.content = "";
                parser.cancelled = false;
                parser.client.userAgent = "Mozilla/5.0 (Linux; Android 5.1; m1 note) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.101 Mobile Safari/537.36";
                // Registered before the background task starts, so a delete or stop can cancel it
                // right away.
                tasks.put(download.id, parser);

                BackgroundExecutor.execute(new ParseHtmlTask(download, callback, activity, parser, directory));
            } else {
                DownloadTask task = activeRequests.get(download.id);
                if (task != null) {
                    // The same restart rule as for pages: status 3 or 4 cancels the old task and
                    // continues. Any other status means it is still running.
                    if (download.status == 3 || download.status == 4) {
                        OkDownload.with().downloadDispatcher().cancel(task);
                        activeRequests.remove(download.id);
                    } else {
                        callbacks.remove(download.id);
                        return;
                    }
                }
                String path = "";

                // Name and mime detection runs only when no path was stored. Resumed downloads
                // keep their saved path and extension.
                if (TextUtils.isEmpty(download.path)) {
                    try {

                        fillMimeAndExtension(download);

                        String videoRootPath = getDownloadDir();
                        // A .nomedia file in the root is removed, with one retry if the first
                        // delete fails.
                        String nomedia_file_path = videoRootPath + File.separator + ".nomedia";
                        File file_nomedia = new File(nomedia_file_path);
                        if (file_nomedia.exists()) {
                            if (!file_nomedia.delete()) {
                                file_nomedia.delete();
                            }
                        }
                        if (!TextUtils.isEmpty(videoRootPath)) {
                            File downloadDirectory = FileUtils.toFile(videoRootPath);
                            FileUtils.ensureDir(downloadDirectory);
                            if (download.isM3u8) {
                                path = videoRootPath + File.separator + download.id + "_" + System.currentTimeMillis();
                                FileUtils.ensureDir(FileUtils.toFile(path));
                            } else {
                                // The name drops everything from the last dot, then any remaining
                                // dots and punctuation, then adds the extension.
                                // "my.report.v2.pdf" with ".pdf" becomes "myreportv2.pdf", stored
                                // as root/<id>_myreportv2.pdf.
                                String title = download.title;
                                String extension = download.extension == null ? "" : download.extension;
                                String flName = "";
                                if (!TextUtils.isEmpty(download.title)) {
                                    flName = download.title.contains(".") ? download.title.substring(0, download.title
                                            .lastIndexOf(".")).replaceAll("[.]", "") :
                                            download.title.replaceAll("[.]", "");
                                }
                                // Punctuation goes from the name only, so the extension keeps its dot.
                                String fileName = flName.replaceAll("\\p{P}|\\p{S}", "") + extension;
                                // An empty title is replaced by the current time in milliseconds
                                // plus the extension.
                                fileName = TextUtils.isEmpty(download.title) ? System.currentTimeMillis() +
                                        extension : fileName;
                                path = videoRootPath + File.separator + download.id + "_" + fileName;
                                // The extension is appended again only when the whole path
                                // contains no dot.
                                int lastPos = path.lastIndexOf(".");
                                if (lastPos < 0) {
                                    path += extension;
                                }
                            }
                            download.path = path;
                            DownloadDatabase.Holder.INSTANCE.update(download);
                        }
                    } catch (Exception ignore) {
                        // Any failure leaves the path empty. An empty path has no parent file, so
                        // the check below reports the error through the callback.
                        path = "";
                    }
                } else {
                    path = download.path;
                }
                File file = new File(path);
                String name = file.getName();
                File parent = file.getParentFile();
                // Without a parent directory there is nowhere to write, so the error goes to the
                // callback and nothing is enqueued or registered.
                if (parent == null) {
                    if (callback != null) {
                        callback.onError(download, new NullPointerException("parentFile is null!!"), activity);
                    }
                    return;
                }
                DownloadTask request = new DownloadTask(download.url,
                        Uri.fromFile(parent), 0, 4096, 16384, 65536, 2000, true, 1000,
                        null,
                        name, false, false, null,
                        download.url != null && download.url.contains("de3.seedr.cc") ? 1 : null, null);

                request.enqueue(new DownloadStateListener(download, callback, activity));
                // The perception flag is copied before status 1 is saved, so both reach the
                // database in the same update.
                if (DownloadTaskManager.isFileTypeMatch(download.fileType, DownloadTaskManager.pendingFileType)) {
                    download.isPerception = DownloadTaskManager.perceptionFlag;
                }
                DownloadDatabase.Holder.INSTANCE.updateStatus(download, 1);
                // Registered under the download id so stopTask and a later dispatch can find and
                // cancel it.
                activeRequests.put(download.id, request);
                if (download.mime != null && download.mime.startsWith("video")) {
                    videoCurrentSizes.put(download.id, 0L);
                    videoSizes.put(download.id, new Progress(download.totalSize, download.currentSize));
                }
                // The combined percentage is posted only when this is the sole active request.
                if (activeRequests.size() <= 1) {
                    int progress = computeProgressPercent(videoSizes);
                    EventBus.getDefault()
                            .post(new DownloadProgressEvent(progress,
                                            new ProgressBallView.Shape(5, 0.0F, "")));
                }
            }
        }
    }

    public static void postRunningProgress(int progress, String value, String label, Iterator<Long> iterator,
                                           Download download) {
        // Each call consumes one key. It posts only when that key is this download's id and the
        // stored status is 1; otherwise it moves to the next key. value must parse as a float, or
        // Float.valueOf throws NumberFormatException.
        if (iterator.hasNext()) {
            long key = iterator.next().longValue();
            long id = download.id;
            if (key == id) {
                if (DownloadDatabase.Holder.INSTANCE.findById(id).status == 1) {
                    EventBus.getDefault().post(new DownloadProgressEvent(progress,
                            new ProgressBallView.Shape(1, Float.valueOf(value).floatValue(), label)));
                } else {
                    postRunningProgress(progress, value, label, iterator, download);
                }
            }
        }
    }

    public static String formatTotalSpeed(HashMap speeds) {
        long total = 0L;
        // Every map value must be a Long. The sum of all per-download speeds is formatted once,
        // with "/s" appended.
        for (Map.Entry entry : (Set<Map.Entry>) speeds.entrySet()) {
            total += (Long) entry.getValue();
        }
        return Util.humanReadableBytes(total, false) + "/s";
    }

    /**
     * Deletes the page directory only for offline pages that were not parsed successfully and
     * whose grandparent directory is named "offlinePage".
     */
    public static void clearUnparsedOfflinePage(Download download) {
        if (download.isOfflinePage && !download.isParserSuccess && !TextUtils.isEmpty(download.path)) {
            File file = new File(download.path);
            // This expects a layout such as .../offlinePage/<page dir>/index.html, where the page
            // directory is removed.
            if (file.getParentFile().getParentFile().getName().equals("offlinePage")) {
                FileUtils.deleteDir(file.getParentFile());
            }
        }
    }

    public static void putOfflinePage(String url, DownloadContext task) {
        // The key is computed first, but nothing is stored for a null or empty URL.
        String key = UrlKeys.keyOf(url);
        if (!TextUtils.isEmpty(url)) {
            offlinePages.put(key, task);
        }
    }

    public static void removeOfflinePage(String url, long id) {
        // A null URL returns before the parser is cancelled. Otherwise the parser for this id is
        // cancelled even when no page context exists.
        if (url == null) {
            return;
        }
        HtmlParser parser = tasks.get(id);
        if (parser != null) {
            parser.cancel();
        }
        String key = UrlKeys.keyOf(url);
        DownloadContext task;
        if (!TextUtils.isEmpty(url)) {
            task = offlinePages.get(key);
        } else {
            task = null;
        }
        // Only a stored context is stopped and then removed from the map.
        if (task != null) {
            task.stop();
            String removeKey = UrlKeys.keyOf(url);
            if (!TextUtils.isEmpty(url)) {
                offlinePages.remove(removeKey);
            }
        }
    }

    public static boolean hasVideoTask() {
        if (activeRequests.isEmpty()) {
            return false;
        }
        Set<Long> keys = activeRequests.keySet();
        for (long key : keys) {
            // Mime is read from the database record, not from the task, and ids missing from the
            // database are skipped.
            Download download = DownloadDatabase.Holder.INSTANCE.findById(key);
            if (download != null && download.mime.startsWith("video")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums all entries before dividing, so large downloads weigh more. Totals of 200 and 300 with
     * 50 and 150 done give 200 * 100 / 500 = 40.
     */
    public static int computeProgressPercent(HashMap<Long, Progress> datas) {
        long downloadedSize = 0;
        long totalSize = 0;
        Collection<Progress> progresses = datas.values();
        for (Progress progress : progresses) {
            totalSize += progress.total;
            downloadedSize += progress.current;
        }
        return (int) ((float) downloadedSize * 100 / totalSize);
    }

    /**
     * Byte counts for one video download: total size and bytes received so far.
     */
    public static class Progress {
        public long total;
        public long current;

        public Progress(long total, long current) {
            this.total = total;
            this.current = current;
        }
    }

    public static boolean isVideoMime(String mime) {
        // This requires the "video/" prefix with the slash, unlike the plain "video" prefix checks
        // used elsewhere in this class.
        return mime != null && mime.startsWith("video/");
    }
}
