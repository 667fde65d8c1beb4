/*
 * Formatting and classification helpers for downloads. They turn a remaining time or a byte count
 * into display text, settle a usable MIME type from the server value, the file name and the URL,
 * and map a MIME type to a download icon that follows the night mode flag. getFileIconResource
 * depends on the numeric type codes produced by getFileTypeFrom.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrilor.android.webkit.MimeTypeMap;
import com.ralrilor.app.browser.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DownloadUtils {

    /**
     * The three constants below hold 60, 3600 and 86400 seconds.
     */
    public static final long ONE_MINUTE_SECONDS = TimeUnit.MINUTES.toSeconds(1);
    public static final long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final long ONE_DAY_SECONDS = TimeUnit.DAYS.toSeconds(1);

    /**
     * Server types in this set say nothing useful, so resolveMimeType treats them like a missing
     * type.
     */
    public static final HashSet<String> GENERIC_MIME_TYPES = new HashSet<>(Arrays.asList(new String[]{"text/plain", "application/octet-stream", "binary/octet-stream", "octet/stream", "application/download", "application/force-download", "application/unknown"}));

    public static final HashMap<String, String> EXTENSION_MIME_TYPES = new MimeTypeTable();

    /**
     * Delegates to the shared DownloadDatabase holder instance.
     */
    public static void flushCache() {
        DownloadDatabase.Holder.INSTANCE.flushCache();
    }

    /**
     * When isRemainingTime is true, only remainingSeconds is formatted and totalSize is ignored;
     * otherwise only totalSize is formatted as a byte count.
     */
    public static String formatDownloadProgress(Context context, boolean isRemainingTime, long totalSize, long remainingSeconds) {
        if (isRemainingTime) {
            int days = 0;
            // Splits the seconds into units, largest first; for example 200000 s becomes 2 days, 7
            // hours, 33 minutes and 20 seconds.
            if (remainingSeconds >= ONE_DAY_SECONDS) {
                days = (int) (remainingSeconds / ONE_DAY_SECONDS);
                remainingSeconds -= ONE_DAY_SECONDS * days;
            }

            int hours = 0;
            if (remainingSeconds >= ONE_HOUR_SECONDS) {
                hours = (int) (remainingSeconds / ONE_HOUR_SECONDS);
                remainingSeconds -= hours * ONE_HOUR_SECONDS;
            }

            int minutes = 0;
            if (remainingSeconds >= ONE_MINUTE_SECONDS) {
                minutes = (int) (remainingSeconds / ONE_MINUTE_SECONDS);
                remainingSeconds -= minutes * ONE_MINUTE_SECONDS;
            }

            int seconds = (int) remainingSeconds;

            String text;
            // Only the largest unit is shown. At two or more days, adding 12 hours rounds to the
            // nearest day: 2 days 7 hours gives 19/24 = 0 extra days, while 2 days 13 hours gives
            // 25/24 = 1, so 3 days.
            if (days >= 2) {
                hours += 12;
                days = days + (hours / 24);
                text = context.getResources().getString(R.string.remaining_duration_days, Integer.valueOf(days));
            } else if (days > 0) {
                text = context.getResources().getString(R.string.remaining_duration_one_day);
            } else if (hours >= 2) {
                // Same rounding for hours: 2 hours 45 minutes becomes 75/60 = 1 extra, so 3 hours.
                minutes += 30;
                hours = hours + (minutes / 60);
                text = context.getResources().getString(R.string.remaining_duration_hours, Integer.valueOf(hours));
            } else if (hours > 0) {
                text = context.getResources().getString(R.string.remaining_duration_one_hour);
            } else if (minutes >= 2) {
                // Minutes round on 30 seconds as well: 5 minutes 29 seconds gives 59/60 = 0 extra,
                // so 5 minutes.
                seconds += 30;
                minutes = minutes + (seconds / 60);
                text = context.getResources().getString(R.string.remaining_duration_minutes, Integer.valueOf(minutes));
            } else if (minutes > 0) {
                text = context.getResources().getString(R.string.remaining_duration_one_minute);
            } else if (seconds == 1) {
                text = context.getResources().getString(R.string.remaining_duration_one_second);
            } else {
                text = context.getResources().getString(R.string.remaining_duration_seconds, Integer.valueOf(seconds));
            }

            return text;

        } else if (totalSize > 1073741824) {
            return String.format(Locale.getDefault(), context.getResources().getString(R.string.file_size_downloaded_gb), totalSize * 1.0f / 1073741824f);

        } else if (totalSize > 1048576) {
            return String.format(Locale.getDefault(), context.getResources().getString(R.string.file_size_downloaded_mb), totalSize * 1.0f / 1048576f);

        } else {
            // Everything up to 2^20 bytes, including zero, is shown in KB; for example, 512 bytes
            // gives 0.5.
            return String.format(Locale.getDefault(), context.getResources().getString(R.string.file_size_downloaded_kb), totalSize * 1.0f / 1024f);
        }
    }

    /**
     * Keeps a specific server type as given. A null, empty or generic type is replaced by the
     * MimeTypeMap lookup for the file extension, then by the OMA types for "dm" or "dd". Otherwise
     * the original value, which may be null, is returned.
     */
    public static String resolveMimeType(String mimeType, String url, String fileName) {
        if (mimeType == null || mimeType.isEmpty() || GENERIC_MIME_TYPES.contains(mimeType)) {

            String fileExtension = getFileExtension(url, fileName);

            String mimeTypeFromExtension = MimeTypeMap.sMimeTypeMap.getMimeTypeFromExtension(fileExtension);

            if (mimeTypeFromExtension != null) {
                return mimeTypeFromExtension;
            }

            if (fileExtension.equals("dm")) {
                mimeType = "application/vnd.oma.drm.message";

            } else if (fileExtension.equals("dd")) {
                mimeType = "application/vnd.oma.dd+xml";
            }
        }
        return mimeType;
    }

    /**
     * The file name wins over the URL. The dot must come after the first character, so ".hidden"
     * yields nothing, and only the text after the last dot is returned, so "a.tar.gz" gives "gz".
     */
    public static String getFileExtension(String url, String fileName) {
        int lastIndexOf;
        if (!TextUtils.isEmpty(fileName) && (lastIndexOf = fileName.lastIndexOf(".")) > 0) {
            return fileName.substring(lastIndexOf + 1);
        }
        String lastSegment;
        // getLastPathSegment excludes the query and fragment, so they do not leak into the
        // extension taken from the URL.
        if (!TextUtils.isEmpty(url) && (lastSegment = Uri.parse(url).getLastPathSegment()) != null
                && (lastIndexOf = lastSegment.lastIndexOf(".")) > 0) {
            return lastSegment.substring(lastIndexOf + 1);
        }
        // This is reached when both the name and the URL's last path segment are empty or have no
        // dot past the first character.
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }

    /**
     * Maps a MIME type to a download icon: video, image, document (text other than HTML) and zip
     * each get their own drawable.
     */
    public static int getFileIconResource(String mimeType) {
        int i;
        int fileTypeFrom = getFileTypeFrom(mimeType);
        // Type codes come from getFileTypeFrom. Codes 100, 300, 301, 303 and 304 all fall to the
        // generic icon. Each icon has a night variant, picked when
        // ScreenshotSettings.isNightMode is set.
        if (fileTypeFrom != 200) {
            if (fileTypeFrom != 301) {
                if (fileTypeFrom == 302) {
                    i = ScreenshotSettings.isNightMode ? R.drawable.icon_download_image_night : R.drawable.icon_download_image;

                } else if (fileTypeFrom != 305) {
                    if (fileTypeFrom != 306) {
                        i = ScreenshotSettings.isNightMode ? R.drawable.icon_download_other_night : R.drawable.icon_download_other;
                    } else {
                        i = ScreenshotSettings.isNightMode ? R.drawable.icon_download_zip_night : R.drawable.icon_download_zip;
                    }

                } else {
                    i = ScreenshotSettings.isNightMode ? R.drawable.icon_download_document_night : R.drawable.icon_download_document;
                }

            } else {
                i = ScreenshotSettings.isNightMode ? R.drawable.icon_download_other_night : R.drawable.icon_download_other;
            }
        } else {
            i = ScreenshotSettings.isNightMode ? R.drawable.icon_download_video_night : R.drawable.icon_download_video;
        }

        return i;
    }

    /**
     * Check order matters: "text/html" is tested before the "text" prefix, so HTML gets 100 rather
     * than 305. A null or empty type gives 300, and the prefix and equality checks are
     * case-sensitive.
     */
    private static int getFileTypeFrom(String mimeType) {
        int type = 300;

        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.startsWith("video")) {
                type = 200;
            } else if (mimeType.equals("text/html")) {
                type = 100;
            } else if (mimeType.startsWith("text")) {
                type = 305;
            } else if (mimeType.startsWith("audio")) {
                type = 304;
            } else if (mimeType.startsWith("image")) {
                type = 302;
            } else if (mimeType.equals("application/vnd.android.package-archive")) {
                type = 301;
            } else if (mimeType.equals("application/zip") || mimeType.equals("application/x-rar-compressed")) {
                type = 306;
            } else {
                type = 303;
            }
        }
        return type;
    }

    /**
     * Uses the same thresholds as formatDownloadProgress, but with fixed one-decimal unit labels;
     * for example, 1572864 bytes gives "1.5 MB", with the decimal separator set by the default
     * locale.
     */
    public static String formatFileSize(long totalSize) {
        if (totalSize > 1073741824) {
            return String.format(Locale.getDefault(), "%1$.1f GB", totalSize * 1.0f / 1073741824);
        } else if (totalSize > 1048576) {
            return String.format(Locale.getDefault(), "%1$.1f MB", totalSize * 1.0f / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%1$.1f KB", totalSize * 1.0f / 1024);
        }

    }
}
