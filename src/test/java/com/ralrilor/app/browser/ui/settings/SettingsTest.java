/*
 * Covers the settings list and provides the row-clicking helpers that the other settings tests
 * import. Rows are found by item id in the activity's settings items and clicked through the
 * RecyclerView. The next started intent is then read from the Robolectric shadow and, for screens,
 * built into an activity. The tests check that rows open their screen, external intent or dialog,
 * that switch rows flip their saved config value, and that ids without a visible row still route
 * through the adapter's listener. They also check that the rotation switch changes the orientation
 * that later screens request.
 */
package com.ralrilor.app.browser.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.stub.UpdateServer;
import com.ralrilor.app.browser.ui.download.activity.SeparateTaskCustomActivityTwo;
import com.ralrilor.app.browser.ui.main.incognito.applock.IncognitoLockActivity;
import com.ralrilor.app.browser.ui.setting.activity.AboutActivity;
import com.ralrilor.app.browser.ui.setting.activity.AdBlockActivity;
import com.ralrilor.app.browser.ui.setting.activity.ChangeLanguageActivity;
import com.ralrilor.app.browser.ui.setting.activity.ChangeTabViewActivity;
import com.ralrilor.app.browser.ui.setting.activity.DownloadSettingActivity;
import com.ralrilor.app.browser.ui.setting.activity.HomeNewConfigActivity;
import com.ralrilor.app.browser.ui.setting.activity.SettingsActivity;
import com.ralrilor.app.browser.ui.setting.activity.SwitchThemeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfigHelper;
import unnamed.ScreenshotSettings;
import unnamed.SettingItem;
import unnamed.UpdateManager;

/**
 * The settings list: each row opens its screen or dialog or flips its switch. The helpers click
 * rows as a user would for the other settings tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class SettingsTest {

    /** Clicks the list row at position as a user would, after the list is laid out. */
    static void clickListRow(RecyclerView list, int position) {
        // Idling first lets the list lay out, so findViewHolderForAdapterPosition finds a bound
        // row; idling afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the settings row with the given item id. */
    static void clickRow(SettingsActivity activity, int id) {
        // The index in mSettingitems is the adapter position, so the id search yields the row to
        // click.
        for (int i = 0; i < activity.mSettingitems.size(); i++) {
            if (activity.mSettingitems.get(i).id == id) {
                clickListRow(activity.recyclerView, i);
                return;
            }
        }
        // An unknown id fails with the id named instead of a later null dereference.
        throw new AssertionError("no settings row " + id);
    }

    /** The subtitle the settings row with the given item id shows. */
    static String rowDesc(SettingsActivity activity, int id) {
        for (SettingItem item : activity.mSettingitems) {
            if (item.id == id) {
                return item.desc;
            }
        }
        throw new AssertionError("no settings row " + id);
    }

    /** Clicks the settings row and starts the screen it asks for. */
    static <T extends Activity> T openRow(SettingsActivity activity, int id, Class<T> screen) {
        clickRow(activity, id);
        // The shadow returns the intent the click started without launching it; the class-name
        // check fails if the row opens a different screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Incognito, night mode and rotation are process-wide flags; a test that sets them leaves them
     * as a first run has them.
     */
    @After
    public void leaveIncognitoAndNight() {
        ScreenshotSettings.isIncognito = false;
        ScreenshotSettings.isNightMode = false;
        ScreenshotSettings.isScreenRotateEnabled = false;
    }

    @Test
    public void backButtonShowsAnImageAndClosesTheScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(settings.backButton.getDrawable());
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * The list shows no row for ids 104 and 110 (the first build reads their titles only); the
     * listener still routes them.
     */
    @Test
    public void homeNewsAndUpdateCheckIdsRouteThroughTheListener() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Calling the listener directly with a hand-built item of id 104 routes it just as a row
        // click would.
        settings.adapter.itemClickListener.onItemClick(0, new SettingItem("", true, 1, null, 104));
        HomeNewConfigActivity news = Robolectric.buildActivity(HomeNewConfigActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        boolean shown = AppConfigHelper.loadConfig().showFeedSdk;
        // Flipping the switch from its current value, rather than to a fixed one, works whatever
        // an earlier test saved.
        news.newsSwitch.setChecked(!shown);
        assertEquals(!shown, AppConfigHelper.loadConfig().showFeedSdk);

        UpdateServer server = UpdateServer.start();
        try {
            // Points the update check at the local stub server before the click triggers it.
            UpdateManager.serverUrl = server.url();
            SettingItem check = new SettingItem("", true, 1, null, 110);
            settings.adapter.itemClickListener.onItemClick(0, check);
            // The result arrives asynchronously, so the loop sleeps and idles up to 100 times,
            // about 5 seconds, until an AlertDialog appears.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            int current = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionCode;
            // Serving the installed versionCode means no newer build exists, so the second check
            // shows the latest-version toast instead of a dialog.
            server.setVersion(current, "1.0");
            settings.adapter.itemClickListener.onItemClick(0, check);
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(settings.getString(R.string.is_latest), ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the stub server even when an assertion above fails.
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachOtherRowOpensItsScreenOrDialog() {
        // Incognito shows the incognito lock row, night mode the night brightness row.
        ScreenshotSettings.isIncognito = true;
        ScreenshotSettings.isNightMode = true;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // ids and screens are parallel arrays: ids[i] must open screens[i]. For example, 115 opens
        // the incognito lock screen, whose row exists only because incognito is set above.
        int[] ids = {101, 105, 106, 113, 116, 115};
        Class<?>[] screens = {AdBlockActivity.class, DownloadSettingActivity.class, ChangeLanguageActivity.class,
                ChangeTabViewActivity.class, SwitchThemeActivity.class, IncognitoLockActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // The cast is unchecked, which the method's @SuppressWarnings covers; every entry in
            // screens is an Activity subclass.
            openRow(settings, ids[i], (Class<? extends Activity>) screens[i]);
        }
        AboutActivity about = openRow(settings, 111, AboutActivity.class);
        // The privacy policy link starts the separate-task activity, just as row 109 does below.
        about.privacyPolicyView.performClick();
        assertEquals(SeparateTaskCustomActivityTwo.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        clickRow(settings, 109);
        assertEquals(SeparateTaskCustomActivityTwo.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        clickRow(settings, 107);
        // Row 107 starts the system's app notification settings by intent action, not by screen
        // class.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
        clickRow(settings, 108);
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        clickRow(settings, 112);
        // Row 112 shows a dialog in place instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // rotateShown is the inverse of the saved value, so after one click the saved value must
        // equal it.
        boolean rotateShown = !AppConfigHelper.loadConfig().isScreenRotateEnable;
        clickRow(settings, 102);
        assertEquals(rotateShown, AppConfigHelper.loadConfig().isScreenRotateEnable);
        boolean exitClearShown = AppConfigHelper.loadConfig().exitAppWithClearHistory;
        clickRow(settings, 114);
        // The exit-and-clear-history switch must hold the opposite of its value before the click.
        assertEquals(!exitClearShown, AppConfigHelper.loadConfig().exitAppWithClearHistory);
    }

    @Test
    public void rotationLockHoldsTheScreensStartedNextInPortrait() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A first run has the lock on.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());
        // The first click turns the lock off, so a newly built screen requests something other
        // than portrait; the second click turns the lock back on.
        clickRow(settings, 102);
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                Robolectric.buildActivity(AboutActivity.class).setup().get().getRequestedOrientation());
        clickRow(settings, 102);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                Robolectric.buildActivity(AboutActivity.class).setup().get().getRequestedOrientation());
    }
}
