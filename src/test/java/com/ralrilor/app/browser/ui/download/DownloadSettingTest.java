/*
 * Sets up mounted shared storage with storage permission and registers it as a volume with the
 * storage service. It then places an empty Movies/old.mp4 there and drives
 * DownloadSettingActivity. The test flips the rename switch and reads the saved config after each
 * flip. It walks the folder chooser up to the storage root and into Movies. The config's
 * downloadPath and DownloadTaskManager's download directory must then both name that folder.
 */
package com.ralrilor.app.browser.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.setting.activity.DownloadSettingActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import unnamed.AppConfigHelper;
import unnamed.DownloadTaskManager;

/**
 * Download settings: storage information, the rename-before-download switch, and choosing the
 * download folder in the folder browser, which later downloads use.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadSettingTest {
    /**
     * Shared storage root, used both to build the volume and to work out the expected chosen path.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's shared storage, as the storage service lists it.
        root = Environment.getExternalStorageDirectory();
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "Internal",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        // mkdirs creates Movies, giving the chooser a folder to list at the storage root.
        assertTrue(new File(root, "Movies/old.mp4").getParentFile().mkdirs());
        assertTrue(new File(root, "Movies/old.mp4").createNewFile());
    }

    @Test
    public void storageInfoRenameSwitchAndFolderChoice() {
        DownloadSettingActivity activity = Robolectric.buildActivity(DownloadSettingActivity.class).setup().visible().get();
        assertTrue(((TextView) activity.findViewById(R.id.tv_folder_desc)).getText().length() > 0);

        // Rename before download: on by default; off means downloads keep their own name.
        assertFalse(AppConfigHelper.loadConfig().downloadResetName);
        // Tapping the switch row flips the stored flag, which loadConfig reads back at once.
        activity.resetNameSwitch.rootView.performClick();
        assertTrue(AppConfigHelper.loadConfig().downloadResetName);

        // The folder browser: up to the storage root, into Movies, confirm.
        activity.pathItem.performClick();
        assertEquals(View.VISIBLE, activity.folderChooser.getVisibility());
        // The return button climbs one level to the storage root; idling lets the chooser's list
        // refill before its children are read.
        activity.folderChooser.returnButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView folders = activity.folderChooser.findViewById(R.id.rv_choice_folder);
        View movies = null;
        // Rows are matched by their text1 label; if no row reads Movies, movies stays null and the
        // click below throws.
        for (int i = 0; i < folders.getChildCount(); i++) {
            TextView name = folders.getChildAt(i).findViewById(android.R.id.text1);
            if ("Movies".equals(name.getText().toString())) movies = folders.getChildAt(i);
        }
        movies.performClick();
        activity.folderChooser.confirmButton.performClick();

        String chosen = new File(root, "Movies").getPath();
        assertEquals(chosen, AppConfigHelper.loadConfig().downloadPath);
        // The engine's directory must follow the saved path, so later downloads land in Movies.
        assertEquals(chosen, DownloadTaskManager.getDownloadDir());
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
        assertTrue(activity.pathItem.descView.getText().toString().endsWith("Movies"));

        // Turning the switch back keeps the chosen folder.
        activity.resetNameSwitch.rootView.performClick();
        assertFalse(AppConfigHelper.loadConfig().downloadResetName);
        // The switch and the folder are stored apart, so flipping one leaves the other as it was.
        assertEquals(chosen, AppConfigHelper.loadConfig().downloadPath);
    }
}
