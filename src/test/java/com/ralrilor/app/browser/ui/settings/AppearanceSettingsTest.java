/*
 * Each test opens one settings row by its number through SettingsTest.openRow, picks a list entry
 * with clickListRow, and checks two things: the row's description from rowDesc, and the effect on
 * a screen that starts afterwards. All tests run with a 360 by 1280 dp screen configuration.
 */
package com.ralrilor.app.browser.ui.settings;

import static com.ralrilor.app.browser.ui.settings.SettingsTest.clickListRow;
import static com.ralrilor.app.browser.ui.settings.SettingsTest.openRow;
import static com.ralrilor.app.browser.ui.settings.SettingsTest.rowDesc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.switchtab.list.ListSwitchTabPage;
import com.ralrilor.app.browser.ui.setting.activity.ChangeLanguageActivity;
import com.ralrilor.app.browser.ui.setting.activity.ChangeTabViewActivity;
import com.ralrilor.app.browser.ui.setting.activity.SettingsActivity;
import com.ralrilor.app.browser.ui.setting.activity.SwitchThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import unnamed.ColorUtils;
import unnamed.CustomDialog;

/**
 * Theme, tab view and language chosen in settings show once the screen that asks for it
 * restarts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AppearanceSettingsTest {

    @Test
    public void chosenThemeRecreatesSettingsInIt() {
        // The controller is kept because recreation swaps the instance it holds; get() after
        // idling returns the new activity.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // The theme background colour before the change, to compare against after recreation.
        int background = ColorUtils.getAttrColor(settings, R.attr.theme_bg);
        SwitchThemeActivity screen = openRow(settings, 116, SwitchThemeActivity.class);
        // Entry 1 is the theme whose name, normal_theme, the row shows afterwards.
        clickListRow(screen.recyclerView, 1);
        // Idling runs the posted finish of the theme screen and the recreation of settings.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        SettingsActivity recreated = controller.get();
        assertNotSame(settings, recreated);
        // The recreated activity resolves the theme background attribute to a different colour.
        assertNotEquals(background, ColorUtils.getAttrColor(recreated, R.attr.theme_bg));
        assertEquals(recreated.getString(R.string.normal_theme), rowDesc(recreated, 116));
    }

    @Test
    public void chosenTabViewIsUsedByTheNextMainScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ChangeTabViewActivity screen = openRow(settings, 113, ChangeTabViewActivity.class);
        // Entry 0 is the list tab view, as the row's description confirms below.
        clickListRow(screen.tabList, 0);

        assertTrue(screen.isFinishing());
        // The same settings instance shows the new description without being recreated.
        assertEquals(settings.getString(R.string.tab_list_view), rowDesc(settings, 113));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a main screen built afterwards picks up the choice: its switch-tab page is a
        // ListSwitchTabPage.
        assertTrue(main.switchTabPage instanceof ListSwitchTabPage);
    }

    @Test
    public void chosenLanguageAppliesAfterTheRestartItAsksFor() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ChangeLanguageActivity screen = openRow(settings, 106, ChangeLanguageActivity.class);
        // Entry 2 is the language whose code, vi, the restarted screen uses.
        clickListRow(screen.languageList, 2);

        CustomDialog prompt = (CustomDialog) ShadowDialog.getLatestDialog();
        // Confirming the restart finishes both screens and kills the app's process.
        prompt.confirmView.performClick();
        assertTrue(settings.isFinishing());
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A freshly built settings screen stands for the restart, and its configuration carries
        // the stored language.
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("vi", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
