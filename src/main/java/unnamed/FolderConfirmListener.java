package unnamed;

import android.view.View;

import com.ralrilor.app.browser.ui.setting.activity.DownloadSettingActivity;

/**
 * The confirm button of the folder browser: the folder shown becomes the download folder.
 */
public class FolderConfirmListener implements View.OnClickListener {
    public final DownloadSettingActivity activity;

    public FolderConfirmListener(DownloadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DownloadSettingActivity.onFolderChosen(activity, true);
    }
}
