/*
 * Panel for browsing device storage and choosing a folder, built from an inflated layout. It has a
 * horizontal breadcrumb list (pathParts in titleRecycler) and a vertical list of subfolders
 * (folders in folderAdapter). show() first reads the storage volumes and takes the first volume's
 * path as rootPath. loadFolders() then fills the list for downloadPath and updates the breadcrumbs
 * through setTitleContent. The value "start_path" in downloadPath stands for the top level, which
 * lists storage roots instead of a directory, and folder or back clicks rewrite downloadPath and
 * call loadFolders again.
 */
package com.ralrilor.app.browser.widget.choicefolder;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ralrilor.app.browser.R;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClickHandler;
import unnamed.EventData;
import unnamed.FolderClickListener;
import unnamed.ScreenshotSettings;
import unnamed.SdCardInfo;
import unnamed.ThemeUtils;
import unnamed.TitleAdapter;
import unnamed.TitleClickListener;
import unnamed.ToastUtils;

public class ChooseFolderView extends FrameLayout {
    public RecyclerView titleRecycler;
    public ArrayList<EventData> folders = new ArrayList<>();
    /**
     * Breadcrumb segments behind titleAdapter. setTitleContent rebuilds this list in place, so the
     * adapter keeps the same list instance.
     */
    public ArrayList<String> pathParts = new ArrayList<>();

    // 内部存储的名字
    public final String internalStorageName;
    public final String sdcardName;
    // 内部存储的路径
    public String rootPath;
    public String sdcardPath;
    /**
     * Replaced in full by each getSdcardInfo call; only its first entry is read, to set rootPath.
     */
    public List<SdCardInfo> storageVolumes;

    // 当前的路径
    public String downloadPath;
    public ClickHandler folderAdapter;
    public TextView confirmButton;
    public ImageView returnButton;
    public TitleAdapter titleAdapter;


    public ChooseFolderView(Context context) {
        this(context, null, 0);
    }

    {
        // This instance initialiser runs after the superclass constructor and before the
        // three-argument constructor's body. So getContext() already works, and both display names
        // exist before the layout is built.
        internalStorageName = getContext().getResources().getString(R.string.internal_storage_display);
        sdcardName = getContext().getResources().getString(R.string.sdcard);
    }

    public ChooseFolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rebuilds storageVolumes and rootPath from the system's storage volumes and reports whether a
     * usable root was found. When it returns false it also shows a toast, and the callers stop
     * there.
     */
    private boolean getSdcardInfo() {
        List<SdCardInfo> sdCardInfoList = new ArrayList<>();
        StorageManager manager = (StorageManager) Utils.getApp().getSystemService(Context.STORAGE_SERVICE);
        if (manager != null) {
            // From Android N the volume list is public, but the path getter is still reached by
            // reflection. Before N, every call goes through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<StorageVolume> volumes = manager.getStorageVolumes();
                //获得方法
                try {
                    Method getPath = StorageVolume.class.getMethod("getPath");
                    for (StorageVolume vol : volumes) {
                        boolean isRemovable = vol.isRemovable();
                        String state = vol.getState();
                        String invoke = (String) getPath.invoke(vol);
                        SdCardInfo sdCardInfo = new SdCardInfo(invoke, state, isRemovable);
                        sdCardInfoList.add(sdCardInfo);
                    }
                } catch (NoSuchMethodException e) {
                    // In both branches, reflection failures are only printed, and any volumes
                    // added before the failure stay in the list.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                    //通过StorageManager获得所有的实例
                    Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
                    //获得StorageVolume中的getPath方法
                    Method getPath = storageVolumeClazz.getMethod("getPath");
                    //获得StorageVolume中的isRemovable方法
                    Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
                    //调用StorageManager中的getVolumeState方法
                    Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                    // getVolumeList returns an array, so java.lang.reflect.Array reads its length
                    // and elements without the element type being known here.
                    Object result = getVolumeList.invoke(manager);
                    final int length = Array.getLength(result);
                    for (int i = 0; i < length; i++) {
                        Object storageVolumeElement = Array.get(result, i);
                        String path = (String) getPath.invoke(storageVolumeElement);
                        boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                        // The state is asked of the manager for each path, not of the volume
                        // object.
                        String state = (String) getVolumeState.invoke(manager, path);
                        SdCardInfo sdCardInfo = new SdCardInfo(path, state, removable);
                        sdCardInfoList.add(sdCardInfo);
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
        storageVolumes = sdCardInfoList;
        // rootPath comes from the first volume only and is left unchanged when the list is empty.
        if (storageVolumes.size() >= 1) {
            rootPath = storageVolumes.get(0).path;
        }
        int size = storageVolumes.size();
        // Example: one volume with path "/storage/emulated/0" sets rootPath to it and returns
        // true; no volumes returns false after the toast.
        if (storageVolumes.size() == 0 || TextUtils.isEmpty(rootPath)) {
            ToastUtils.show(getContext().getApplicationContext(), "sdcard not exist", 0);
            return false;
        } else {
            return true;
        }
    }

    public String getCurrentPath() {
        // "start_path" marks the top level that lists storage roots, and callers get rootPath for
        // it instead.
        if (TextUtils.equals(downloadPath, "start_path")) {
            return rootPath;
        } else {
            return downloadPath;
        }
    }

    public void setConfirmClickListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setTitleContent(String downloadPath) {
        // Empty input leaves the previous breadcrumbs untouched. loadFolders passes a single space
        // at the top level, which is not empty, so the list is cleared and refilled with that one
        // blank segment.
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        pathParts.clear();
        // 对路径字符串进行分析
        String replacedContent = downloadPath;
        // The root prefix is checked before the sdcard prefix, and replace swaps every occurrence,
        // not only the leading one.
        if (downloadPath.contains(rootPath)) {
            replacedContent = downloadPath.replace(rootPath,internalStorageName);
        } else if (!TextUtils.isEmpty(sdcardPath) && downloadPath.contains(sdcardPath)) {
            replacedContent = downloadPath.replace(sdcardPath,sdcardName);
        }
        // Example: rootPath "/storage/emulated/0" and input "/storage/emulated/0/Download/a"
        // become the internal storage name, "Download" and "a". The empty piece before a leading
        // slash is dropped.
        String[] split = replacedContent.split("/");
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i])){
                pathParts.add(split[i]);
            }
        }
        titleAdapter.notifyDataSetChanged();
        // Scrolls to the last segment so the deepest folder stays in view.
        titleRecycler.scrollToPosition(titleAdapter.getItemCount() - 1);
    }

    public void setDownLoadPath(String path) {
        downloadPath = path;
    }

    /**
     * Rebuilds folders for downloadPath. Every return path ends with
     * folderAdapter.notifyDataSetChanged(), so the list never shows entries already removed by the
     * clear below.
     */
    public final void loadFolders() {
        if (folders.size() > 0) {
            folders.clear();
        }
        if (TextUtils.isEmpty(downloadPath)) {
            folderAdapter.notifyDataSetChanged();
            return;
        }

        // Top level: one entry for rootPath, plus one for sdcardPath when it is set and exists.
        // Each entry carries its direct child count, which is 0 when list() returns null.
        if (TextUtils.equals(downloadPath, "start_path")) {
            EventData eventData = new EventData(2);
            File rootFile = new File(rootPath);
            String[] rootList = rootFile.list();
            eventData.set(internalStorageName,rootPath,rootList == null ? 0 : rootList.length);
            folders.add(eventData);
            if (!TextUtils.isEmpty(sdcardPath)) {
                File sdcardFile = new File(sdcardPath);
                if (sdcardFile.exists()) {
                    EventData sdcardEventData = new EventData(2);
                    String[] sdcardList = sdcardFile.list();
                    sdcardEventData.set(sdcardName,sdcardPath,sdcardList == null ? 0 : sdcardList.length);
                    folders.add(sdcardEventData);
                }
            }
            setTitleContent(" ");
            // The back arrow is hidden at the top level.
            returnButton.setVisibility(INVISIBLE);
            folderAdapter.notifyDataSetChanged();
            return;
        }

        File downloadFile = new File(downloadPath);
        // A missing directory shows the empty-folder message, hides the back arrow and leaves the
        // list empty.
        if (!downloadFile.exists()) {
            returnButton.setVisibility(INVISIBLE);
            ToastUtils.show(getContext(), R.string.empty_folder);
            folderAdapter.notifyDataSetChanged();
            return;
        } else {
            returnButton.setVisibility(VISIBLE);
        }
        setTitleContent(downloadFile.getPath());
        File[] files = downloadFile.listFiles();
        // listFiles returns null when the path cannot be listed as a directory, and the message
        // differs above API 28.
        if (files == null) {
            if(Build.VERSION.SDK_INT > 28){
                ToastUtils.show(getContext(), "empty folder for Android Q", true);
            } else {
                ToastUtils.show(getContext(), "empty folder", true);
            }
            folderAdapter.notifyDataSetChanged();
            return;
        }
        if (files.length == 0) {
            folderAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // Only subdirectories are listed. Those whose list() is null or empty are skipped, so
            // an empty subfolder cannot be entered from here, and plain files never appear.
            if (files[i].isDirectory()) {
                String[] subFiles = files[i].list();
                EventData eventData = new EventData(2);
                if (files[i] == null || TextUtils.isEmpty(files[i].getName()) || TextUtils.isEmpty(files[i].getPath())
                        || subFiles == null || subFiles.length == 0) {
                    continue;
                }
                eventData.set(files[i].getName(), files[i].getPath(), subFiles.length);
                folders.add(eventData);
            }
        }

        folderAdapter.notifyDataSetChanged();
    }

    public void show() {
        // When the panel is already visible, nothing is reloaded and no animation restarts.
        if (getVisibility() == VISIBLE) {
            return;
        }
        // Storage is read again on every show, and on failure the panel stays hidden.
        if (!getSdcardInfo()) {
            return;
        }
        loadFolders();
        setVisibility(VISIBLE);
        AnimationSet animationSet = new AnimationSet(getContext(), null);
        // Slides up from one view height below into place while fading from 0.6 to full opacity,
        // over 400 ms. If the view has not been laid out, getHeight() is 0 and only the fade
        // shows.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
        translateAnimation.setDuration(400);
        // fillAfter keeps the final transform applied after the animation ends.
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        ChooseFolderView.this.startAnimation(animationSet);
    }

    public void hide() {
        // Visibility is set to INVISIBLE before the slide-down and fade-out start, not after they
        // finish.
        if (getVisibility() != INVISIBLE) {
            setVisibility(INVISIBLE);
        }
        AnimationSet animationSet = new AnimationSet(getContext(), null);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        ChooseFolderView.this.startAnimation(animationSet);
    }

    public ChooseFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching so the child views can be wired first; addView at the end
        // attaches the whole tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_choice_folder, this, false);
        titleRecycler = rootView.findViewById(R.id.rv_choice_folder_title);
        returnButton = rootView.findViewById(R.id.iv_choice_folder_return);
        confirmButton = rootView.findViewById(R.id.tv_choice_folder_confirm);
        int theme = R.color.textcolor_main_light;
        // The night mode flag takes precedence over the dark-theme flag. The light colour is the
        // fallback.
        if (ScreenshotSettings.isNightMode) {
            theme = R.color.textcolor_main_dark;
        } else if(ScreenshotSettings.isEnabled) {
            theme = R.color.default_dark_theme_text_color;
        }
        ThemeUtils.setThemeDrawable(getContext(),confirmButton,theme,theme,R.drawable.nox_ic_download_confirm
                );
        // The adapter shares pathParts, so setTitleContent only has to notify it.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        titleRecycler.setLayoutManager(manager);
        titleAdapter = new TitleAdapter(getContext(), pathParts);
        titleRecycler.setAdapter(titleAdapter);
        titleAdapter.clickListener = new TitleClickListener(ChooseFolderView.this);
        // Breadcrumb clicks and the back arrow are handled by listener objects that are given this
        // view.
        returnButton.setOnClickListener(new FolderClickListener(ChooseFolderView.this));


        RecyclerView folderRecycler = rootView.findViewById(R.id.rv_choice_folder);
        folderRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // folderAdapter shares the folders list that loadFolders clears and refills.
        folderAdapter = new ClickHandler(getContext(), folders);
        // type 1: back item, type 2: folder item
        folderAdapter.listener = (type, clickEvent) -> {
            // Back item: when not at a storage root, this moves to the parent of the path in the
            // clicked entry's name, provided both exist; otherwise downloadPath is kept. At a root
            // it returns to "start_path". Example: a name of "/storage/emulated/0/Download" sets
            // downloadPath to "/storage/emulated/0".
            if (type == 1) {
                if (!TextUtils.equals(downloadPath, rootPath) && !TextUtils.equals(downloadPath, sdcardPath)) {
                    File downFile = new File(clickEvent.name);
                    if (downFile.exists() && downFile.getParentFile() != null
                            && downFile.getParentFile().exists()) {
                        downloadPath = downFile.getParentFile().getPath();
                    }
                } else {
                    downloadPath = "start_path";
                }
                loadFolders();
            } else if (type == 2) {
                // Folder item: the entry's name field is taken as the new path, then the list
                // reloads for it.
                downloadPath = clickEvent.name;
                loadFolders();
            }
        };
        folderRecycler.setAdapter(folderAdapter);
        addView(rootView);
    }

    /**
     * Maps a real path to its display form by swapping the storage root for its display name. It
     * returns null when storage cannot be read (after a toast), when the path is empty, or when
     * the path lies under neither root. Example: "/storage/emulated/0/Pictures" becomes the
     * internal storage name followed by "/Pictures".
     */
    public String toDisplayPath(String path) {
        if(!getSdcardInfo()){
            return null;
        }
        if (!TextUtils.isEmpty(path)) {
            // The internal root is tested before the sdcard root, so a path matching both gets the
            // internal name.
            if(TextUtils.equals(path,rootPath) || path.contains(rootPath)){
                return path.replace(rootPath,internalStorageName);
            } else if(!TextUtils.isEmpty(sdcardPath) && (TextUtils.equals(path,sdcardPath) || path.contains(sdcardPath))){
                return path.replace(sdcardPath,sdcardName);
            } else {
                return null;
            }
        }
        return null;
    }
}
