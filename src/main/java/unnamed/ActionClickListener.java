/*
 * Click listener that captures everything needed for one download request. On click it passes
 * these values to DownloadHelper.checkNetworkAndDownload and then dismisses the callback with
 * false.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String title;
    private final String url;
    private final String iconPath;
    private final String packageName;
    private final long fileSize;
    private final String md5;
    private final String savePath;
    private final String fileName;
    private final String downloadUrl;
    private final int taskType;
    private final ActionCallback dialog;

    /**
     * All twelve values are stored unchanged, and none is checked for null here.
     */
    public ActionClickListener(Activity activity, String title, String url, String iconPath, String packageName, long fileSize, String md5, String savePath, String fileName, String downloadUrl, int taskType,ActionCallback dialog) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.iconPath = iconPath;
        this.packageName = packageName;
        this.fileSize = fileSize;
        this.md5 = md5;
        this.savePath = savePath;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.taskType = taskType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Every stored value except the callback is passed on in constructor order.
        DownloadHelper.checkNetworkAndDownload(activity, title, url, iconPath, packageName, fileSize, md5,
                savePath, fileName, downloadUrl, taskType);

        // There is no branch on the download call's outcome, so this always follows it, unless
        // that call throws.
        dialog.dismiss(false);
    }
}
