/*
 * Runs the parsing step of saving an HTML page for offline use, then queues the page's remaining
 * files for download. doInBackground registers the caller's callback and passes a start-and-update
 * notification to ThreadUtils.b. Unless the page was already parsed, it downloads the main page,
 * then each frame, then each CSS file through processCss. It then stores the frame, CSS and file
 * lists as text in the Download record and saves it. onPostExecute either binds every file not yet
 * downloaded into one download context with group and task listeners, or marks the record with
 * status 4 and reports an error.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.ralrilor.app.browser.data.table.Download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.base.ThreadUtils;

public final class ParseHtmlTask extends BackgroundExecutor.BackgroundTask {
    public final Download download;
    public final HtmlParser htmlParser;
    public final DownloadCallback listener;
    public final WeakReference listenerRef;
    public final String parentPath;
    
    public ParseHtmlTask(Download download, DownloadCallback listener, WeakReference listenerRef, HtmlParser htmlParser, String parentPath) {
        this.download = download;
        this.listener = listener;
        this.listenerRef = listenerRef;
        this.htmlParser = htmlParser;
        this.parentPath = parentPath;
    }

    @Override
    public Object doInBackground() {
        // An existing callback for this id is kept; the new listener is only stored when none is
        // registered.
        if(DownloadTaskManager.callbacks.get(download.id) == null) {
            DownloadTaskManager.callbacks.put(download.id, listener);
        }
        DownloadCallback listener = this.listener;
        Download download = this.download;
        WeakReference listenerRef = this.listenerRef;
        Runnable runnable =  () -> {
            listener.onStart(download, listenerRef);
            listener.onUpdate(download, listenerRef);
        };
        // A page that was parsed before skips all page work and keeps success true; only the
        // indeterminate flag changes and progress is left as it was.
        boolean success = download.isParserSuccess;
        if (success) {
            download.indeterminate = true;
            ThreadUtils.b(runnable);
        } else {
            download.progress = 0;
            download.indeterminate = true;
            ThreadUtils.b(runnable);
            HtmlParser htmlParser = this.htmlParser;
            String url = this.download.url;
            String path = this.parentPath;
            // The index file name is set before any page download starts.
            htmlParser.indexFileName = "index.html";
            File parent = new File(path);
            // Leaving the aborted block falls through to success = false; only break parsed, after
            // the lists are saved, skips that assignment.
            parsed:
            {
                // If the directory neither exists nor can be created, success becomes false
                // without any download.
                if (parent.exists() || parent.mkdirs()) {
                    success = htmlParser.downloadPage(url, path, false);
                    aborted:
                    {
                        // A cancel or a failed main page ends parsing before frames and CSS are
                        // touched.
                        if (htmlParser.cancelled || !success) {
                            break aborted;
                        }

                        // The frames list is read only after the main page call returns; frames
                        // are fetched with the third argument true, the main page with false.
                        Iterator frameIterator = htmlParser.frames.iterator();
                        while(frameIterator.hasNext()) {
                            String urlp = (String)frameIterator.next();
                            htmlParser.downloadPage(urlp, path, true);
                            // A cancel during any frame fails the whole page
                            if (htmlParser.cancelled) {
                                break aborted;
                            }
                        }
                        // Unlike frames, cancel is checked before each stylesheet, and an
                        // IOException on one stylesheet is only printed, so the loop moves on and
                        // the page can still succeed.
                        Iterator cssIterator = htmlParser.cssFiles.iterator();
                        while(cssIterator.hasNext()) {
                            if (htmlParser.cancelled) {
                                break aborted;
                            }
                            String urlp = (String)cssIterator.next();
                            String filename = htmlParser.getFileName(urlp);
                            File file = new File(path, filename);

                            try {
                                InputStream is = htmlParser.openStream(urlp, true);
                                InputStream classInputFile = htmlParser.processCss(is, urlp);
                                htmlParser.saveToFile(classInputFile, file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        htmlParser.download.isParserSuccess = true;
                        // These text forms are what onPostExecute later turns back into lists with
                        // toList.
                        htmlParser.download.framesToGrab = DownloadDatabase.Holder.INSTANCE.toText(htmlParser.frames);
                        htmlParser.download.cssToGrab = DownloadDatabase.Holder.INSTANCE.toText(htmlParser.cssFiles);
                        htmlParser.download.filesToGrab = DownloadDatabase.Holder.INSTANCE.toText(htmlParser.files);
                        DownloadDatabase.Holder.INSTANCE.update(htmlParser.download);
                        break parsed;
                    }
                }
                success = false;
            }
            
        }
        // The result is written back and saved on every path, including the already-parsed one.
        download.isParserSuccess = success;
        DownloadDatabase.Holder.INSTANCE.update(download);
        if(!success) {
            // On failure the whole parent directory of the saved file is deleted, but only when
            // the path is non-empty and that file exists.
            if (!TextUtils.isEmpty(download.path)) {
                File realFile = new File(download.path);
                if(realFile.exists()) {
                    File htmlDirectory = realFile.getParentFile();
                    if (htmlDirectory.exists()) {
                        FileUtils.deleteDir(htmlDirectory);
                    }
                }
            }
            ThreadUtils.b(() -> {
                ToastUtils.show(Utils.getApp(), "解析失败", 0);
            });
        }
        // The boxed Boolean is what onPostExecute casts back; a null there counts as failure.
        return success;
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean success = (Boolean)result;
        if (success != null && success) {
            // The task entry for this id is dropped before the file downloads are queued.
            DownloadTaskManager.tasks.remove(download.id);
            List htmlToGrab = DownloadDatabase.Holder.INSTANCE.toList(download.filesToGrab);
            // An empty file list is treated like a failed parse and takes the status 4 error path.
            if (htmlToGrab.size() > 0) {
                String path = parentPath;
                File file = new File(path);
                // isFile is false for a missing path too; only an existing regular file reaches
                // the IllegalArgumentException below.
                if (!file.isFile()) {
                    DownloadContext.QueueSet config = new DownloadContext.QueueSet();
                    config.setParentPathFile(file);
                    config.setMinIntervalMillisCallbackProcess(1000);
                    DownloadContext.Builder builder = config.commit();
                    // successIndexs holds positions in htmlToGrab as strings; with 4 files and "0"
                    // and "2" recorded, only files 1 and 3 are bound.
                    String successIndexs = download.successIndexs;
                    List successToGrab = DownloadDatabase.Holder.INSTANCE.toList(successIndexs);
                    for(int i = 0; i < htmlToGrab.size(); ++i) {
                        // Skip files that were already downloaded
                        if (!successToGrab.contains(String.valueOf(i))) {
                            String needDownLoadUrl = (String) htmlToGrab.get(i);
                            StringHelper.log("filesToGrab:   url\t\t", needDownLoadUrl);
                            DownloadTask downloadTask = builder.bind(new DownloadTask.Builder(needDownLoadUrl, file)
                                    .setFilename(htmlParser.getFileName(needDownLoadUrl)));
                            // Tag key 1 stores the file's position in htmlToGrab, the same index
                            // that is compared against successToGrab.
                            downloadTask.addTag(1, i);
                        }
                    }
                    builder.setListener(new HtmlGroupListener(this, htmlToGrab, successToGrab));
                    DownloadContext onlineSet = builder.build();
                    // The context is registered under the original URL before start, so it is
                    // already findable while downloads run.
                    DownloadTaskManager.putOfflinePage(download.originalUrl, onlineSet);
                    onlineSet.start(new HtmlTaskListener(this, builder), false);
                    return;
                }

                throw new IllegalArgumentException("parent path only accept directory path");
            } else {
                // Status 4 is set here and in the outer failure branch. In both cases the record
                // is saved, the error is reported and the callback is unregistered.
                this.download.status = 4;
                DownloadDatabase.Holder.INSTANCE.update(this.download);
                this.listener.onError(this.download, new Exception("html下载异常"), this.listenerRef);
                DownloadTaskManager.callbacks.remove(download.id);
                DownloadTaskManager.clearUnparsedOfflinePage(download);
            }
        } else {
            this.download.status = 4;
            DownloadDatabase.Holder.INSTANCE.update(this.download);
            this.listener.onError(this.download, new Exception("html下载异常"), this.listenerRef);
            DownloadTaskManager.callbacks.remove(download.id);
            DownloadTaskManager.clearUnparsedOfflinePage(download);
        }

    }
}
