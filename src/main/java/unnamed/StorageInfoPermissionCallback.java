package unnamed;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;

public class StorageInfoPermissionCallback implements PermissionUtils.SimpleCallback {
    public final BaseDownloadFragment owner;

    public StorageInfoPermissionCallback(BaseDownloadFragment owner) {
        this.owner = owner;
    }

    /**
     * Both outcomes clear the activity's adShowFlag. A grant refreshes the storage info, and a
     * denial shows a toast.
     */
    @Override
    public void onGranted() {
        // Nothing happens once the fragment has no activity.
        if (owner.getActivity() != null) {
            ((DownloadActivity) owner.getActivity()).adShowFlag = false;
            owner.updateStorageInfo();
        }
    }

    @Override
    public void onDenied() {
        if (owner.getActivity() != null) {
            ((DownloadActivity) owner.getActivity()).adShowFlag = false;
            ToastUtils.show(owner.getContext(), owner.getResources().getString(R.string.reject_permission_sdcard), 0);

        }
    }
}
