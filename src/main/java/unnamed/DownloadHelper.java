/*
 * Drives a browser file download from request to hand-off. requestStoragePermission asks for
 * storage access, and startDownload then cleans the guessed file name, stops when external storage
 * is not mounted, escapes a few URL characters and counts earlier downloads of the same URL. A URL
 * with earlier downloads goes to an ActionCallback fragment whose listener carries every argument.
 * Any other URL goes to checkNetworkAndDownload, which builds a DownloadRequestTask and runs it at
 * once or after a network prompt. resolveAndDownload settles the MIME type and either asks for a
 * file name, enqueues directly through enqueueDownload, or starts a FileDownloadThread.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.ralrilor.android.webkit.CookieManager;
import com.ralrilor.android.webkit.MimeTypeMap;
import com.ralrilor.android.webkit.URLUtil;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 文件下载的辅助类
 */
public class DownloadHelper
{
    public static HashMap<String, Boolean> stateMap = new HashMap<>();

    /**
     * Asks for the storage permission group; the Control callback, carrying the download
     * arguments, is registered before request() is issued, and the shared flag is set right after
     * the request.
     */
    public static void requestStoragePermission(Activity activity, String url, String userAgent, String contentDisposition, String mimeType, String referer, boolean userInitiated)
    {
        PermissionUtils utils = new PermissionUtils(new String[]{"android.permission-group.STORAGE"});
        utils.callback(new Control(true, activity, url, userAgent, contentDisposition, mimeType, referer, userInitiated));
        utils.request();
        ScreenshotSettings.storagePermissionRequested = true;
    }

    /**
     * Returns early with nothing downloaded when storage is unavailable, when the URL cannot be
     * parsed, or when earlier downloads exist but the activity is gone.
     */
    public static void startDownload(Activity activity, String url, String userAgent, String contentDisposition, String mimeType, String referer, long contentLength)
    {
        final int searchedDuplicatesCount;
        String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // Names with one of the listed extensions, no dot, or only a leading dot keep their form;
        // others lose every dot in the base, e.g. "a.b.c.mp4" splits into base "a.b.c", stripped
        // to "abc", and extension ".mp4", and the two are then joined.
        if (guessFileName != null && !guessFileName.endsWith(".apk") && !guessFileName.endsWith(".txt") && !guessFileName.endsWith(".doc") && !guessFileName.endsWith(".docx") && !guessFileName.endsWith(".xlsx") && !guessFileName.endsWith(".zip") && guessFileName.lastIndexOf(".") > 0)
        {
            guessFileName = StringHelper.joinBaseAndExtension(guessFileName.substring(0, guessFileName.lastIndexOf(".")).replace(".", ""), guessFileName.substring(guessFileName.lastIndexOf(".")));
        }
        String externalStorageState = Environment.getExternalStorageState();
        // Any state other than "mounted" stops the download; "shared" gets the busy message, and
        // every other state gets the no-card message that names the file.
        if (!externalStorageState.equals("mounted"))
        {
            String message;
            String title;
            if (externalStorageState.equals("shared"))
            {
                message = activity.getString(R.string.download_sdcard_busy_dlg_msg);
                title = activity.getString(R.string.download_sdcard_busy_dlg_title);

            }
            else
            {
                message = activity.getString(R.string.download_no_sdcard_dlg_msg, new Object[]{guessFileName});
                title = activity.getString(R.string.download_no_sdcard_dlg_title);
            }
            // No dialog is attached to an activity that is finishing or destroyed, but the
            // download still stops.
            if (activity.isFinishing() || activity.isDestroyed())
            {
                return;
            }
            CustomDialog dialog = new CustomDialog(activity);
            dialog.titleView.setText(title);
            dialog.setMessage(message);
            dialog.setConfirmButton(activity.getString(R.string.ok), null);
            dialog.show();
            return;
        }
        UrlParser urlParser;
        try
        {
            urlParser = new UrlParser(url);
            String path = urlParser.url;
            char[] charArray = path.toCharArray();
            int length = charArray.length;
            boolean needsEscape = false;
            int i = 0;
            // Scans for the first '[', ']' or '|'; the rebuild below runs only when one is
            // present.
            while (true)
            {
                if (i >= length)
                {
                    break;
                }
                char c = charArray[i];
                if (c == '[' || c == ']' || c == '|')
                {
                    needsEscape = true;
                    break;
                }
                else
                {
                    i++;
                }
            }
            if (needsEscape)
            {
                // 将 [ ] | 转义为 %XX
                StringBuilder sb = new StringBuilder("");
                // Each such character becomes '%' plus its lowercase hex code, so "a[1]" becomes
                // "a%5b1%5d"; other characters are copied unchanged.
                for (char ch : charArray)
                {
                    if (ch == '[' || ch == ']' || ch == '|')
                    {
                        sb.append('%');
                        sb.append(Integer.toHexString(ch));
                    }
                    else
                    {
                        sb.append(ch);
                    }
                }
                path = sb.toString();
            }
            urlParser.url = path;
        }
        catch (Exception e)
        {
            // Any failure while parsing or rewriting the URL is logged and abandons the download.
            StringHelper.logWarning("Exception trying to parse url:", url);
            return;
        }
        String parsedUrl = urlParser.toString();
        Uri.parse(parsedUrl);
        // The cookie is looked up with the original URL, not the escaped one.
        String cookie = CookieManager.getInstance().getCookie(url);
        // Counts stored records for this URL whose status is in the listed set; the count is
        // passed on to every later step.
        searchedDuplicatesCount = DownloadDatabase.Holder.INSTANCE.queryByStatus(url, new int[]{200, 201, 300, 301, 302, 303, 304, 305, 306}).size();
        if (searchedDuplicatesCount > 0)
        {
            ActionCallback actionCallback = ActionCallback.getInstance();
            // The listener is stored on the shared ActionCallback instance before the fragment is
            // added, so the fragment can continue the download with the same arguments.
            actionCallback.listener = new ActionClickListener(activity, url, userAgent, contentDisposition, referer, contentLength, guessFileName, parsedUrl, cookie, mimeType, searchedDuplicatesCount, actionCallback);
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
            {
                // The activity must be a FragmentActivity here, or the cast throws.
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(actionCallback, ActionCallback.TAG).commit();
                return;
            }
            // Without a usable activity, a URL with earlier downloads ends here and nothing is
            // downloaded.
            return;
        }
        checkNetworkAndDownload(activity, url, userAgent, contentDisposition, referer, contentLength, guessFileName, parsedUrl, cookie, mimeType, searchedDuplicatesCount);
    }

    /**
     * 检查网络是否可下载
     */
    public static void checkNetworkAndDownload(Activity activity, String url, String userAgent, String contentDisposition, String referer, long contentLength, String fileName, String parsedUrl, String cookie, String mimeType, int searchedDuplicatesCount)
    {

        // The download step is built up front so it can run either immediately or from the
        // dialog's confirm button.
        Action action = new DownloadRequestTask(mimeType, activity, url, userAgent, contentDisposition, referer, contentLength, fileName, parsedUrl, cookie, searchedDuplicatesCount);
        ConnectivityManager connectivityManager = (ConnectivityManager) Utils.getApp().getSystemService("connectivity");
        NetworkInfo ethernetInfo;
        NetworkInfo.State ethernetState;
        // Ethernet counts when its info reports connected or connecting, and it is checked before
        // the active network, so it wins even when another network is active.
        boolean ethernetConnected = connectivityManager != null && (ethernetInfo = connectivityManager.getNetworkInfo(9)) != null
                && (ethernetState = ethernetInfo.getState()) != null
                && (ethernetState == NetworkInfo.State.CONNECTED || ethernetState == NetworkInfo.State.CONNECTING);
        NetworkType networkType;
        if (ethernetConnected)
        {
            networkType = NetworkType.NETWORK_ETHERNET;
        }
        else
        {
            ConnectivityManager activeManager = (ConnectivityManager) Utils.getApp().getSystemService("connectivity");
            NetworkInfo info;
            if (activeManager == null)
            {
                info = null;
            }
            else
            {
                info = activeManager.getActiveNetworkInfo();
            }
            // A missing connectivity service, no active network or an unavailable one all give
            // NETWORK_NO; type 1 maps to WIFI, type 0 to a mobile generation by subtype, and any
            // other type to UNKNOWN.
            if (info != null && info.isAvailable())
            {
                if (info.getType() == 1)
                {
                    networkType = NetworkType.NETWORK_WIFI;
                }
                else if (info.getType() == 0)
                {
                    switch (info.getSubtype())
                    {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            networkType = NetworkType.NETWORK_2G;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkType = NetworkType.NETWORK_3G;
                            break;
                        case 13:
                        case 18:
                            networkType = NetworkType.NETWORK_4G;
                            break;
                        default:
                        {
                            // Unlisted subtypes fall back to the subtype name: TD-SCDMA, WCDMA or
                            // CDMA2000, ignoring case, count as 3G, and anything else counts as
                            // UNKNOWN.
                            String subtypeName = info.getSubtypeName();
                            networkType = !subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    && !subtypeName.equalsIgnoreCase("WCDMA")
                                    && !subtypeName.equalsIgnoreCase("CDMA2000") ? NetworkType.NETWORK_UNKNOWN
                                    : NetworkType.NETWORK_3G;
                            break;
                        }
                    }
                }
                else
                {
                    networkType = NetworkType.NETWORK_UNKNOWN;
                }
            }
            else
            {
                networkType = NetworkType.NETWORK_NO;
            }
        }
        // Only ordinal 1 sets state 1 and runs the task at once; ordinals 2 to 4 give state 0, and
        // every other ordinal keeps -1.
        int ordinal = networkType.ordinal();
        int networkState = -1;
        if (ordinal != 1)
        {
            if (ordinal == 2 || ordinal == 3 || ordinal == 4)
            {
                networkState = 0;
            }
        }
        else
        {
            networkState = 1;
        }
        if (networkState == 1)
        {
            action.run();
            return;
        }
        // 其他网络状态下先弹窗询问
        final int active = networkState;
        CustomDialog dialog = new CustomDialog(activity);
        String string = activity.getResources().getString(R.string.prompt);
        dialog.titleView.setText(string);
        // State 0 shows the judge_wifi_desc text and state -1 the network-failure text; the
        // confirm handler receives the state along with the task, while cancel has no listener.
        dialog.setMessage(activity.getResources().getString(active == 0 ? R.string.judge_wifi_desc : R.string.request_network_failure));
        dialog.setConfirmButton(activity.getResources().getString(R.string.ok), view -> ThemeUtils.handleResult(action, active, view));
        dialog.setCancelButton(activity.getResources().getString(R.string.cancel), null);
        dialog.show();
    }

    /**
     * Returns true only for a MIME type starting with "video/" whose URL begins with one of the
     * prefixes in the download_parser string array; a null MIME type gives false.
     */
    public static boolean isVideoUrl(String url, String mimeType)
    {
        boolean z = false;
        if (mimeType != null && mimeType.startsWith("video/"))
        {
            String[] stringArray = Utils.getApp().getResources().getStringArray(R.array.download_parser);
            for (String prefix : stringArray)
            {
                if (url.startsWith(prefix))
                {
                    return true;
                }
            }
            return z;
        }
        return false;
    }

    public static void resolveAndDownload(Activity activity, final String url, String userAgent, String contentDisposition, final String referer, final String mimeType, String cookie, final long contentLength, String fileName, String parsedUrl, int duplicateCount)
    {
        String resolvedMimeType;
        // A known MIME type with a positive length takes the dialog or direct path; otherwise a
        // non-empty URL is handed to FileDownloadThread and an empty one is dropped.
        if (mimeType != null && contentLength > 0)
        {
            // Generic types are refined, first from the URL's extension and then from the file
            // name's last extension with its dot, e.g. ".pdf" looked up in EXTENSION_MIME_TYPES;
            // the original type is kept if both lookups fail.
            if (mimeType.equalsIgnoreCase("text/plain") || mimeType.equalsIgnoreCase("application/octet-stream"))
            {
                resolvedMimeType = MimeTypeMap.sMimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                if (resolvedMimeType == null && fileName.contains("."))
                {
                    String substring = fileName.substring(fileName.lastIndexOf("."));
                    if (!TextUtils.isEmpty(substring))
                    {
                        String extensionMimeType = DownloadUtils.EXTENSION_MIME_TYPES.get(substring);
                        if (!TextUtils.isEmpty(extensionMimeType))
                        {
                            resolvedMimeType = extensionMimeType;
                        }
                    }
                }
                if (TextUtils.isEmpty(resolvedMimeType))
                {
                    resolvedMimeType = mimeType;
                }
            }
            else
            {
                resolvedMimeType = mimeType;
            }
            AppConfig motherConfig = AppConfigHelper.loadConfig();
            // A missing config counts as downloadResetName being false, so the name dialog is
            // shown.
            boolean resetName = motherConfig != null && motherConfig.downloadResetName;
            if (!resetName)
            {
                final DownloadNameDialog dialog = new DownloadNameDialog();
                // The resolver's static index is reset to 0 before each resolve call.
                FileNameResolver.index = 0;
                dialog.fileName = FileNameResolver.resolve(fileName);
                dialog.mimeType = resolvedMimeType;
                dialog.fileSize = contentLength;
                dialog.updateFileInfo();
                // Requires a ThemedActivity, because any other activity makes the cast throw.
                dialog.show(((ThemedActivity) activity).getSupportFragmentManager(), DownloadNameDialog.TAG);
                // Confirming enqueues with the name and type chosen in the dialog; closing without
                // pressing download posts a cancel event on the default EventBus.
                dialog.listener = (newFileName, newMimeType) -> enqueueDownload(activity, url, userAgent, newFileName, newMimeType, contentLength, referer, duplicateCount);
                dialog.cancelListener = () -> {
                    if (!dialog.downloadClicked)
                    {
                        EventBus.getDefault().post(new NameValuePair("value_download_request_download_cancel"));
                    }
                };
                return;
            }
            // With the dialog turned off, the original MIME type is logged and the file is
            // enqueued straight away under the guessed name with the resolved type.
            AdManager.getInstance().logEvent("0f106484709242c1a6701267d775c3e7", mimeType);
            enqueueDownload(activity, url, userAgent, fileName, resolvedMimeType, contentLength, referer, duplicateCount);
        }
        else if (TextUtils.isEmpty(url))
        {
        }
        else
        {
            // Covers a null MIME type or a length of zero or less; only this path passes the
            // parsed URL and content disposition on.
            new FileDownloadThread(activity, url, userAgent, parsedUrl, contentDisposition, mimeType, fileName, duplicateCount).start();
        }
    }

    /**
     * 交给下载器开始下载
     */
    public static void enqueueDownload(Activity activity, String url, String userAgent, String fileName, String mimeType, long contentLength, String referer, int duplicateCount)
    {
        // The activity is held only weakly so the download task does not keep it alive; the
        // callback gets the final MIME type.
        DownloadTaskManager.startDownload(new WeakReference(activity), url, userAgent, fileName, mimeType, contentLength, duplicateCount, new ForwardingDownloadCallback(mimeType));
    }
}
