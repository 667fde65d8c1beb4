/*
 * Provides the shared base for download list pages. onCreateView builds the delete button,
 * selection controller, subclass adapter and empty view, then registers on EventBus, which
 * onDestroy undoes. Selection changes switch between the storage description and a delete button
 * that moves into the DownloadActivity toolbar. Storage permission is requested when the page
 * becomes visible or its view is created, coordinated by permissionPending and the activity's
 * permissionRequested flag. storageInfo caches the formatted used and total storage text.
 * deleteDownloads removes files on disk and the matching adapter rows, then leaves selection mode.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;
import com.ralrilor.app.browser.widget.selection.SelectableListLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Download Base Fragment
 */
public abstract class BaseDownloadFragment extends Fragment implements HistoryCallback.SelectionListener<Download> {

    public TextView emptyView;
    public SelectableListLayout<Download> selectableList;
    public DownloadAdapter adapter;
    public HistoryCallback<Download> selectionController;
    public TextView folderDescView;
    public FrameLayout folderDescLayout;
    public TextView deleteButton;
    /**
     * Set by updateStorageInfo; once non-empty, setUserVisibleHint reapplies it and skips any
     * permission request.
     */
    public String storageInfo;

    /**
     * Mirrors the last visibility hint, so onViewCreated requests permission when the page became
     * visible before its view existed.
     */
    public boolean permissionPending = false;
    /**
     * Attached to selectableList in onCreateView; it is separate from this fragment's own empty
     * onSelectionChanged.
     */
    public SelectableListLayout.SelectionStateListener<Download> selectionListener = new SelectableListLayout.SelectionStateListener<Download>() {
        @Override
        public void onSelectionChanged(List<Download> selectedItems) {
            // With nothing selected, the folder description is shown; any selection hides it and
            // shows the delete button, which moves from the page to the title bar.
            deleteButton.setVisibility(selectedItems.size() == 0 ? View.GONE : View.VISIBLE);
            folderDescView.setVisibility(selectedItems.size() == 0 ? View.VISIBLE : View.GONE);
            // The delete button moves into the toolbar only in DownloadActivity; in any other host
            // only visibility changes.
            if (getActivity() instanceof DownloadActivity) {
                DownloadActivity activity = ((DownloadActivity) getActivity());
                if (selectedItems.size() > 0) {
                    if (!activity.toolBarContains(deleteButton)) {
                        // A view can have only one parent, and addView throws if the child already
                        // has one, so the button is detached first.
                        if (deleteButton.getParent() != null) {
                            ((ViewGroup) deleteButton.getParent()).removeView(deleteButton);
                        }
                        activity.getToolbarContainer().addView(deleteButton);
                        activity.setMarginButton(deleteButton);
                    }

                } else {
                    // When the selection empties, the button is only removed from the toolbar and
                    // is not put back into the page layout.
                    if (activity.toolBarContains(deleteButton)) {
                        activity.getToolbarContainer().removeView(deleteButton);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if onCreateView got far enough to register this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection is dropped only when ScreenshotSettings.isIncognito is set and an app-lock password
        // exists.
        if (ScreenshotSettings.isIncognito && !TextUtils.isEmpty(AppConfigHelper.getAppLockPassword())) {
            if (selectionController.isSelectionEnabled()) {
                selectionController.clearSelection();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            permissionPending = true;
        } else {
            permissionPending = false;
        }
        // Once storage text exists, it is reapplied and no permission request follows, whether the
        // page is visible or not.
        if (!TextUtils.isEmpty(storageInfo)) {
            if (folderDescView != null) {
                folderDescView.setText(storageInfo);
            }
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        // Requests only when visible, storage is not granted and the host has not already
        // requested it; the cast requires the host to be a DownloadActivity.
        if (!PermissionUtils.isGranted(new String[]{"android.permission-group.STORAGE"}) && null != getActivity()
                && !((DownloadActivity) getActivity()).permissionRequested) {
            requestStoragePermission();
        }
    }

    /**
     * Returns true only when an active selection was cleared; false means nothing changed.
     */
    public boolean exitSelectionMode() {
        if (selectionController.isSelectionEnabled()) {
            selectionController.clearSelection();
            return true;
        }
        return false;
    }

    public void requestStoragePermission() {
        if (getActivity() == null) {
            return;
        }
        ((DownloadActivity) getActivity()).permissionRequested = true;
        String[] permissions = {"android.permission-group.STORAGE"};
        PermissionUtils permissionUtils = new PermissionUtils(permissions);
        permissionUtils.callback(new StorageInfoPermissionCallback(this));
        permissionUtils.request();
    }

    /**
     * Subclass hooks called from onCreateView in this order: createFolderDescView, createAdapter,
     * getListPadding for the empty view, then setupContent after the adapter and listeners are
     * attached.
     */
    public abstract View createFolderDescView(LayoutInflater inflater, FrameLayout folderDescLayout);

    public abstract DownloadAdapter createAdapter();

    public abstract int getListPadding();

    public abstract void setupContent();

    /**
     * Invoked by the delete button's click listener set in onCreateView.
     */
    public abstract void onDeleteClicked();

    public final void updateStorageInfo() {
        // No-op until onCreateView has looked up folderDescView.
        if (null == folderDescView) {
            return;
        }
        final File files = Environment.getExternalStorageDirectory();
        if (files.exists()) {
            // Long division truncates at each step to whole gibibytes: 64,000,000,000 total bytes
            // with 20,000,000,000 usable gives 44,000,000,000 / 1024 / 1024 / 1024 = 40 used, and
            // 59 total.
            String innerStorageUsedSpace = "" + (int) ((files.getTotalSpace() - files.getUsableSpace()) / 1024 / 1024 / 1024);
            String innerStorageSpace = "" + (int) (files.getTotalSpace() / 1024 / 1024 / 1024);
            // The format string receives the used figure first and the total second.
            storageInfo = String.format(getContext().getString(R.string.storage_infomation), innerStorageUsedSpace, innerStorageSpace);
            folderDescView.setText(storageInfo);
        }
    }

    /**
     * Synchronized on this fragment so overlapping calls do not interleave removals from the
     * adapter list.
     */
    public synchronized void deleteDownloads(List<Download> downloads) {
        if (null != adapter) {
            List<Download> items = adapter.dataList;
            if (items == null) {
                return;
            }
            // Any exception in here, such as from a null mime, stops the remaining deletions and
            // is dropped; the selection is still cleared below.
            try {
                // One adapter index per requested download, -1 when the download is not in the
                // list; its file is still deleted.
                Integer[] posRemove = new Integer[downloads.size()];
                int index = 0;
                for (Download download : downloads) {
                    int itemIndex = items.indexOf(download);
                    if (itemIndex < 0) {
                        posRemove[index] = -1;
                    } else
                        posRemove[index] = itemIndex;
                    // An HTML download deletes its whole parent directory; any other type deletes
                    // only the file at its path.
                    if (download.mime.equals("text/html")) {
                        FileUtils.deleteDir(FileUtils.toFile(new File(download.path).getParent()));
                    } else {
                        FileUtils.deleteFile(download.path);
                    }
                    index++;
                }
                // Removing from the highest index down keeps lower indices valid: positions 1, 4
                // and -1 sort to 4, 1, -1, so removing 4 first leaves index 1 on the same item.
                Arrays.sort(posRemove, Collections.reverseOrder());
                for (Integer pos : posRemove) {
                    if (pos == null || pos < 0) {
                        continue;
                    }
                    // The int cast selects List.remove(int index) rather than remove(Object).
                    items.remove((int) pos);
                    adapter.notifyItemRemoved(pos);
                    // The row that shifted into pos is refreshed only when such a row exists.
                    if (pos < items.size()) {
                        adapter.notifyItemChanged(pos);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Runs even when there is no adapter, so selection mode always ends.
        if (selectionController.isSelectionEnabled()) {
            selectionController.clearSelection();
        }
    }

    /**
     * Delivered on the main thread; empties the list shown by the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveForgetPassword(ForgetPasswordEvent event) {
        if (null != adapter) {
            adapter.setDataList(new ArrayList<>());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With permission already granted, storage text is computed now; otherwise a request is
        // made only if the page was marked visible earlier.
        if (PermissionUtils.isGranted(new String[]{"android.permission-group.STORAGE"})) {
            updateStorageInfo();
        } else if (permissionPending) {
            requestStoragePermission();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_download, container, false);
        folderDescView = view.findViewById(R.id.tv_folder_desc);
        folderDescLayout = view.findViewById(R.id.fl_folder_desc);
        createFolderDescView(inflater, folderDescLayout);
        deleteButton = view.findViewById(R.id.tv_folder_delete);
        deleteButton.setOnClickListener(v -> onDeleteClicked());
        selectionController = new HistoryCallback<>();
        // Registers this fragment as a controller listener; its own onSelectionChanged is empty.
        selectionController.observers.addObserver(this);
        Drawable dr = ColorUtils.getDrawable(getContext(), R.drawable.nox_ic_download_delete);
        // setCompoundDrawables needs bounds set; the later intrinsic-size bounds are the ones in
        // effect.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        // Night mode takes precedence; otherwise isEnabled picks the dark-theme text color, else
        // the light main color.
        dr.setColorFilter(getContext().getColor(ScreenshotSettings.isNightMode ? R.color.textcolor_main_dark
                : ScreenshotSettings.isEnabled ? R.color.default_dark_theme_text_color : R.color.textcolor_main_light), PorterDuff.Mode.SRC_IN);
        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
        deleteButton.setCompoundDrawables(null, dr, null, null);
        selectableList = view.findViewById(R.id.download_select_layout);
        adapter = createAdapter();
        // The empty view, toolbar and adapter attachment are set up only while an activity is
        // present.
        if (null != getActivity()) {
            // The plain icon is used only when neither night mode nor isEnabled is set, and the
            // same padding is passed for both sides.
            emptyView = selectableList.setEmptyView(getActivity().getResources()
                    .getDrawable(!ScreenshotSettings.isNightMode && !ScreenshotSettings.isEnabled ? R.drawable.icon_download_empty
                            : R.drawable.icon_download_empty_night), getListPadding(), getListPadding());
            selectableList.setupToolbar(0, selectionController, true, true);
            selectableList.attachAdapter(adapter);
        }
        selectableList.setOnSelectionStateChangeListener(selectionListener);
        emptyView.setVisibility(View.VISIBLE);
        // Runs last, after the adapter is attached and the selection listener is set.
        setupContent();
        // EventBus throws when a subscriber registers twice, which the guard avoids if the view is
        // recreated for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onSelectionChanged(List<Download> items) {
    }
}
