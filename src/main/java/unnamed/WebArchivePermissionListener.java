/*
 * Handles the storage permission result for saving the current page from MoreMenu. On grant it
 * creates a new .mht file in the offline page directory, records an offline download for it and
 * starts the save; on denial it shows a toast if the activity is still set.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.app.browser.R;

import java.io.File;

public class WebArchivePermissionListener implements PermissionUtils.SimpleCallback {

    public final MoreMenu owner;
    public final String fileName;

    public WebArchivePermissionListener(MoreMenu owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public void onGranted() {
        this.owner.shareDialog.dismiss();
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.offlinePage, -1, this.fileName, true);
        AnalyticsLogger.logEventWithAction(AnalyticsLogger.offlinePage, null);
        String savePath = ThemeUtils.getOfflinePageDir();
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Each save uses its own time-stamped file name in the save directory.
        String fileName = "webpage_" + System.currentTimeMillis() + ".mht";
        File destFile = new File(savePath, fileName);
        FileUtils.prepareFile(destFile);

        // The field this.fileName, not the local file name, goes into the record and the save
        // call, with destFile's absolute path as the target; the returned id links the save to its
        // record.
        long downloadId = OfflinePageSaver.Holder.instance.insertOfflineDownload(this.fileName, this.owner.webPresenter.getDisplayTitle(), destFile.getAbsolutePath());
        this.owner.saveWebArchive(this.fileName, downloadId, destFile.getAbsolutePath());
    }

    @Override
    public void onDenied() {
        Activity activity = this.owner.activity;
        if (activity != null) {
            ToastUtils.show(activity.getApplicationContext(), this.owner.activity.getResources().getString(R.string.reject_permission_sdcard), 0);
        }
    }
}
