/*
 * Download settings screen that shows the download folder, a rename switch and storage usage, and
 * has a folder-picking mode inside the same page. Tapping the path item, once storage permission
 * is granted, shows folderChooser and swaps the back arrow for a cancel text.
 * finishFolderSelection leaves that mode and saves the chosen path when its result is true. Back
 * and cancel both go through exitPage, which closes the picker first if it is showing and finishes
 * the activity only otherwise. Permission requests pass code 111 from onCreate and 112 from the
 * path tap.
 */
package com.ralrilor.app.browser.ui.setting.activity;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.setting.widget.SettingItemView;
import com.ralrilor.app.browser.ui.setting.widget.SwitchSettingItemView;
import com.ralrilor.app.browser.widget.choicefolder.ChooseFolderView;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

import java.io.File;

import unnamed.AnalyticsLogger;
import unnamed.AppConfigHelper;
import unnamed.DownloadPathPermissionCallback;
import unnamed.FolderConfirmListener;
import unnamed.ThemedActivity;

public class DownloadSettingActivity extends ThemedActivity implements View.OnClickListener {

    public TextView titleView;
    public TextView cancelButton;
    public TintedImageView backButton;
    public SettingItemView pathItem;
    public ChooseFolderView folderChooser;
    public SwitchSettingItemView resetNameSwitch;
    /**
     * Loaded in onCreate and saved whole by the rename switch, so it must also carry any later
     * path change.
     */
    public AppConfig config;

    /**
     * Passes an outside result into finishFolderSelection; true saves the chooser's current path.
     */
    public static void onFolderChosen(DownloadSettingActivity activity, boolean result) {
        activity.finishFolderSelection(result);
    }

    public static SettingItemView getPathItem(DownloadSettingActivity activity) {
        return activity.pathItem;
    }

    public static TextView getTitleView(DownloadSettingActivity activity) {
        return activity.titleView;
    }

    public static void makeDirectory(DownloadSettingActivity activity, String path) {
        activity.ensureDirectory(path);
    }

    public static ChooseFolderView getFolderChooser(DownloadSettingActivity activity) {
        return activity.folderChooser;
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_setting);

        backButton = findViewById(R.id.iv_download_setting_back);
        backButton.setOnClickListener(this);
        pathItem = findViewById(R.id.settingiv_download_path);
        String titlePath = getResources().getString(R.string.download_path_change);
        pathItem.setTitle(titlePath);
        pathItem.setOnClickListener(this);
        RelativeLayout contentLayout = findViewById(R.id.rl_download_setting_content);
        titleView = findViewById(R.id.tv_download_setting_title);
        cancelButton = findViewById(R.id.tv_download_setting_cancel);
        cancelButton.setOnClickListener(this);
        SwitchSettingItemView remindSwitch = findViewById(R.id.switchsiv_download_remind);
        resetNameSwitch = findViewById(R.id.switchsiv_download_reset_name);

        config = AppConfigHelper.loadConfig();

        if (resetNameSwitch != null) {
            // The switch shows the inverse of downloadResetName: it is checked when the stored
            // flag is false.
            resetNameSwitch.setChecked(!config.downloadResetName);
            String settingTitle = getResources().getString(R.string.download_remind);
            resetNameSwitch.setTitle(settingTitle);
        }
        resetNameSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            config.downloadResetName = !isChecked;
            AppConfigHelper.saveConfig(config);
        });

        folderChooser = findViewById(R.id.cfv_folder_detail);
        folderChooser.setConfirmClickListener(new FolderConfirmListener(this));

        TextView folderDesc = findViewById(R.id.tv_folder_desc);
        // Usage is measured on the external storage root, not on the download folder.
        File path2 = Environment.getExternalStorageDirectory();
        if (path2.exists()) {
            long totalSpace = path2.getTotalSpace();
            // Holds the used space, total minus usable; with 64 GiB total and 20 GiB usable it is
            // 44 GiB, shown as 44 of 64.
            long freeSpace = path2.getTotalSpace() - path2.getUsableSpace();
            String used = bytesToGb(freeSpace) + "";
            String total = bytesToGb(totalSpace) + "";
            folderDesc.setText(String.format(getResources().getString(R.string.storage_infomation), used, total));
        }
        //Check if need request the storage permission.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //Request permission.
            requestStoragePermission(111);
        } else {
            //Already granted, check the folder.
            String downloadPath = config.downloadPath;
            //Ensure the path exists.
            ensureDirectory(downloadPath);
            folderChooser.setDownLoadPath(downloadPath);
            // When the saved path is empty, the path item's description is left unset.
            if (!TextUtils.isEmpty(downloadPath)) {
                String currentPath = folderChooser.toDisplayPath(downloadPath);
                //If the path has no display name, reset to the external storage root.
                if (TextUtils.isEmpty(currentPath)) {
                    String defaultPath = Environment.getExternalStorageDirectory().getPath();
                    config.downloadPath = defaultPath;
                    AppConfigHelper.saveConfig(config);
                    pathItem.setDesc(folderChooser.toDisplayPath(defaultPath));
                } else {
                    pathItem.setDesc(currentPath);
                }
            }
        }
    }

    /**
     * Requests the storage permission group, and DownloadPathPermissionCallback is built with this
     * activity and the request code passed in.
     */
    public final void requestStoragePermission(int requestCode) {
        String[] permissionGroups = new String[]{Manifest.permission_group.STORAGE};
        PermissionUtils permissionUtils = new PermissionUtils(permissionGroups);
        permissionUtils.callback(new DownloadPathPermissionCallback(this, requestCode));
        permissionUtils.request();
    }

    /**
     * Three integer divisions by 1024 truncate to whole GiB; for example, 1,610,612,736 bytes (1.5
     * GiB) gives 1, and anything under 1 GiB gives 0.
     */
    public final int bytesToGb(long size) {
        return (int)(size / 1024 / 1024 / 1024);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download_setting_cancel:
            case R.id.iv_download_setting_back:
                //Just simulate back button click here.
                exitPage();
                break;
            case R.id.settingiv_download_path:
                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestStoragePermission(112);
                } else {
                    folderChooser.show();
                    backButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    titleView.setText(getResources().getString(R.string.download_path_change));
                }
                // This is logged on every path tap, whether or not permission was granted.
                AnalyticsLogger.logClickSettingsItem(AnalyticsLogger.downloadSaveDir);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the folder along with any missing parents, and leaves a path that already exists
     * alone.
     */
    public final void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void exitPage() {
        if (folderChooser.getVisibility() == View.VISIBLE) {
            finishFolderSelection(false);
            return;
        }
        finish();
    }

    public final void finishFolderSelection(boolean result) {
        if (result) {
            // The new path is saved through a freshly loaded config rather than through the field.
            String updatePath = folderChooser.getCurrentPath();
            //Since the path was changed, save it.
            final AppConfig config = AppConfigHelper.loadConfig();
            config.downloadPath = updatePath;
            AppConfigHelper.saveConfig(config);
            // The field, which the rename switch saves, keeps the new path too.
            this.config.downloadPath = updatePath;
            pathItem.setDesc(folderChooser.toDisplayPath(updatePath));
        }
        folderChooser.hide();
        backButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        // The title goes back to the preferences string, not to the path title shown while
        // picking.
        titleView.setText(getResources().getString(R.string.preferences));
    }
}
