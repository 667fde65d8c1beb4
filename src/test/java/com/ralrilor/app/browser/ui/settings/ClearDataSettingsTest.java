/*
 * Drives the clear-browsing-data dialog in Robolectric. It seeds one history entry and one cookie
 * for a URL, opens the dialog from settings row 100 and sets each option to the wanted state. It
 * then confirms and checks that history and the cookie are gone, the dialog is closed and the
 * choices are saved in the app config.
 */
package com.ralrilor.app.browser.ui.settings;

import static com.ralrilor.app.browser.ui.settings.SettingsTest.clickListRow;
import static com.ralrilor.app.browser.ui.settings.SettingsTest.clickRow;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ralrilor.android.webkit.CookieManager;
import com.ralrilor.app.browser.ui.setting.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfigHelper;
import unnamed.CustomDialog;
import unnamed.HistoryStore;
import unnamed.NamedFlag;

/**
 * The clear browsing data dialog clears the checked kinds of data and remembers the choice for
 * the next time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ClearDataSettingsTest {

    @Test
    public void clearHistoryCacheAndCookiesEmptiesThemAndIsRemembered() {
        String url = "http://127.0.0.1/visited";
        // Asserting that history is non-empty first makes the later isEmpty check prove that
        // something was cleared.
        HistoryStore.Holder.INSTANCE.recordVisit(url);
        CookieManager.getInstance().setCookie(url, "session=1");
        assertFalse(HistoryStore.Holder.INSTANCE.loadAll().isEmpty());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // 100 is the settings item id of the clear-data row; clickRow matches it against item ids,
        // not list positions.
        clickRow(settings, 100);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The option list is the first child of the dialog's content container.
        RecyclerView options = (RecyclerView) dialog.contentContainer.getChildAt(0);
        for (int i = 0; i < settings.clearOptions.size(); i++) {
            NamedFlag option = settings.clearOptions.get(i);
            // History and tabs, cache and cookies; not form data.
            boolean wanted = i != 3;
            // A click flips an option, so a row is clicked only when its current state differs
            // from the wanted one. For example, option 3 left enabled by an earlier run gets one
            // click, while an option already on is left alone.
            if (option.enabled != wanted) {
                clickListRow(options, i);
            }
        }
        dialog.confirmView.performClick();

        assertTrue(HistoryStore.Holder.INSTANCE.loadAll().isEmpty());
        assertNull(CookieManager.getInstance().getCookie(url));
        assertFalse(dialog.isShowing());
        // The saved flags show that the choice persists: cookies were checked, and form data at
        // index 3 was not.
        assertTrue(AppConfigHelper.loadConfig().clearCookiesInSetting);
        assertFalse(AppConfigHelper.loadConfig().clearFormdataInSetting);
    }
}
