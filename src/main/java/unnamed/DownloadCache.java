/*
 * Posts one notification per download, using its id as the notification id, so each later call
 * replaces the earlier notification. refresh chooses the text, and whether the notification is
 * ongoing, from the download's status. Each download shown is stored in the static cache under its
 * id. From API 26 on, a low-importance channel is created before each post.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;

import java.util.HashMap;

/**
 * The status-bar notifications of downloads, one per download id; cache holds the downloads
 * notified so far.
 */
public class DownloadCache {
    private static final String CHANNEL = "download";
    public static HashMap<Long, Download> cache = new HashMap<>();

    public static void record(Activity activity, Download download, boolean ongoing) {
        // record always shows the pending text; only the ongoing flag comes from the caller.
        notify(activity, download, R.string.download_notification_pending, ongoing);
    }

    /**
     * Shows the notification matching the download's status.
     */
    public static void refresh(Context context, Download download) {
        // Status 2 shows completed, 3 paused and 4 failed, none of them ongoing. Any other value,
        // such as 0, 1 or 5, shows pending as an ongoing notification.
        switch (download.status) {
            case 2:
                notifyCompleted(context, download);
                break;
            case 3:
                notify(context, download, R.string.download_notification_paused, false);
                break;
            case 4:
                onFailed(context, download);
                break;
            default:
                notify(context, download, R.string.download_notification_pending, true);
        }
    }

    public static void onFailed(Context context, Download download) {
        notify(context, download, R.string.download_notification_failed, false);
    }

    public static void notifyCompleted(Context context, Download download) {
        notify(context, download, R.string.download_notification_completed, false);
    }

    private static void notify(Context context, Download download, int textRes, boolean ongoing) {
        // A null context or download posts nothing and leaves cache unchanged.
        if (context == null || download == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // This runs on every call; creating a channel again with the same id does not add a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The newest object replaces any earlier entry for that id, and nothing here ever removes
        // entries.
        cache.put(download.id, download);
        // The long id is narrowed to int, so ids that differ only above their low 32 bits share
        // one notification. Every status uses the same small icon.
        manager.notify((int) download.id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(download.title)
                .setContentText(context.getString(textRes))
                .setOngoing(ongoing)
                .build());
    }
}
