/*
 * Saves the bytes of a data URL to a file and records the result as a finished Download in the
 * download database. doInBackground returns that Download, or null when an IOException occurs.
 * onPostExecute casts its argument back and, only when it is non-null, marks the download complete
 * for the source's owner and posts a completion event.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.ralrilor.app.browser.data.table.Download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataUrlSaveTask extends BackgroundExecutor.BackgroundTask {
    public final TabController.DataUrlSaver source;

    public DataUrlSaveTask(TabController.DataUrlSaver source) {
        this.source = source;
    }

    /* BackgroundTask methods */

    @Override
    public Object doInBackground() {
        // Declared outside the try so the finally block can close the stream. The stream stays
        // null when a failure comes before the file is opened.
        FileOutputStream destinationOutput = null;
        Download download = null;
        try {
            download = new Download();
            download.createTime = System.currentTimeMillis();
            final DataUri content = new DataUri(TabController.DataUrlSaver.getDataUrl(source));
            final File destination = TabController.DataUrlSaver.createDestinationFile(source, content);
            destinationOutput = new FileOutputStream(destination);
            // Writes the whole decoded payload in one call. Every Download field below is set only
            // after this write succeeds.
            destinationOutput.write(content.data);
            download.finishTime = System.currentTimeMillis();
            download.status = 2;
            // Takes the text after the path's last dot as the extension. For /x/y/photo.png the
            // split gives ["/x/y/photo", "png"], so the extension is ".png".
            download.extension = "." + destination.getPath().split("[.]")[destination.getPath().split("[.]").length - 1];
            // The MIME type comes from the extension just built. The file type is then derived
            // from that MIME type.
            download.mime = DownloadUtils.EXTENSION_MIME_TYPES.get(download.extension);
            download.title = destination.getName();
            download.path = destination.getAbsolutePath();
            // Read after the write, so the size reflects the bytes that were written.
            download.totalSize = destination.length();
            DownloadTaskManager.setFileTypeFromMime(download.mime, download);
            DownloadDatabase.Holder.INSTANCE.insert(download);
        } catch (IOException e) {
            InfoLog.log("Controller", "Could not save data URL");
            // Returning null tells onPostExecute to skip the notifications.
            download = null;
        } finally {
            if (destinationOutput != null) {
                try {
                    destinationOutput.close();
                } catch (IOException ignored) {
                }
            }
        }

        return download;
    }

    @Override
    public void onPostExecute(Object _download) {
        Download download;
        download = (Download) _download;
        if (download != null) {
            DownloadCache.notifyCompleted(TabController.DataUrlSaver.getOwner(source), download);
            EventBus.getDefault().post(new DownloadEvent("value_download_indicate_complete", download));
        }
    }
}
