/*
 * Handles the result of a storage permission request from the download settings screen. On grant,
 * it reads the configured download path, creates that directory, points the folder chooser at it
 * and shows it in the path item. For request code 112 it also opens the chooser and retitles the
 * screen. On denial it shows a short toast.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.setting.activity.DownloadSettingActivity;

public class DownloadPathPermissionCallback implements PermissionUtils.SimpleCallback {
    public final DownloadSettingActivity activity;
    public final int requestCode;
    public DownloadPathPermissionCallback(DownloadSettingActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }
    @Override
    public void onGranted() {
        String path = AppConfigHelper.loadConfig().downloadPath;
        DownloadSettingActivity.makeDirectory(activity, path);
        DownloadSettingActivity.getFolderChooser(activity).setDownLoadPath(path);
        // An empty path is still passed to the chooser, but the item's description is left as it
        // was.
        if (!TextUtils.isEmpty(path)) {
            // Concatenating with an empty string turns a null display path into the text "null"
            // rather than failing.
            DownloadSettingActivity.getPathItem(activity).setDesc(DownloadSettingActivity.getFolderChooser(activity).toDisplayPath(path) + "");
        }
        // Any other request code only refreshes the stored path and does not open the chooser.
        if (requestCode == 112) {
            DownloadSettingActivity.getFolderChooser(activity).show();
            DownloadSettingActivity.getTitleView(activity).setText(activity.getResources().getString(R.string.download_path_change));
        }
    }
    @Override
    public void onDenied() {
        ToastUtils.show(activity.getApplicationContext(), activity.getResources().getString(R.string.reject_permission_sdcard), Toast.LENGTH_SHORT);
    }
}
