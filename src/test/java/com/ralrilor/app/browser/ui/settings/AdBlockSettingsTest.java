/*
 * Works against AdBlocker's static state, which is shared by every test and activity in the run.
 * Before each test, waitForRules polls until AdBlocker.status equals 3. requestAd asks AdBlocker
 * directly about an ad script, with the news page as Referer; a non-null response means the script
 * was blocked and null means it was let through. The blocked count is checked both on the screen
 * and in the "apb" preferences, which awaitSavedCount polls because the save happens on a pool
 * thread.
 */
package com.ralrilor.app.browser.ui.settings;

import static com.ralrilor.app.browser.ui.settings.SettingsTest.clickListRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.ralrilor.android.webkit.WebResourceRequest;
import com.ralrilor.android.webkit.WebResourceResponse;
import com.ralrilor.app.browser.ui.setting.activity.AdBlockActivity;
import com.ralrilor.app.browser.ui.setting.activity.AdblockWhiteListActicity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdBlocker;
import unnamed.CustomDialog;

/**
 * The adblock screen: the switches turn blocking and its toasts off and on, the counter clears, and a
 * whitelisted site's requests pass until it is removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBlockSettingsTest {
    /**
     * The Referer page, whose domain is also the one the whitelist test adds.
     */
    private static final String PAGE = "https://news.example.org/";

    @Before
    public void waitForRules() throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, for at most ten seconds. It does not fail if the
        // status never arrives.
        for (int i = 0; i < 200 && AdBlocker.status != 3; i++) {
            Thread.sleep(50);
        }
    }

    /** The web engine asks whether to load an ad script of the news page. */
    private static WebResourceResponse requestAd() {
        Map<String, String> headers = new HashMap<>();
        // The Referer ties the ad request to the news page. Whitelisting news.example.org is what
        // lets the request to ads.example.com through.
        headers.put("Referer", PAGE);
        return AdBlocker.shouldInterceptRequest(null, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://ads.example.com/banner.js"); }
            public boolean isForMainFrame() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        });
    }

    /** The count is saved on a pool thread after each blocked request; a clear must come after it. */
    private static void awaitSavedCount(int count) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, for about two seconds. It reads -1 while the key is
        // absent and returns without failing on timeout.
        for (int i = 0; i < 100 && RuntimeEnvironment.getApplication().getSharedPreferences("apb", 0)
                .getInt("total_hit_count", -1) != count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void switchesTurnBlockingAndToastsOffAndOnAndCounterClears() throws Exception {
        // The count persists across tests, so all later values are taken relative to this
        // baseline.
        int blocked = AdBlocker.getTotalHitCount();
        AdBlockActivity screen = Robolectric.buildActivity(AdBlockActivity.class).setup().get();
        assertTrue(screen.interceptSwitch.switchView.isChecked());
        // A non-null response means the request was blocked, which raises the count by one.
        assertNotNull(requestAd());

        screen.interceptSwitch.rootView.performClick();
        // With blocking off the request passes, and the toast switch becomes disabled.
        assertNull(requestAd());
        assertFalse(screen.promptSwitch.switchView.isEnabled());

        screen.interceptSwitch.rootView.performClick();
        assertNotNull(requestAd());
        // A new screen reads the count when it is created: the baseline plus the two blocked
        // requests.
        screen = Robolectric.buildActivity(AdBlockActivity.class).setup().get();
        assertEquals(String.valueOf(blocked + 2), screen.amountView.getText().toString());

        screen.promptSwitch.rootView.performClick();
        assertFalse(AdBlocker.isToastEnabled());

        // Clearing asks first; with "don't remind" checked the next clear asks no more.
        awaitSavedCount(blocked + 2);
        screen.clearButton.performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // Clicks row 0 of the dialog's list, which is the "don't remind" option in the existing
        // comment above.
        clickListRow((RecyclerView) dialog.contentContainer.getChildAt(0), 0);
        dialog.confirmView.performClick();
        assertEquals("0", screen.amountView.getText().toString());
        assertEquals(0, AdBlocker.getTotalHitCount());
        // One more blocked request, so the saved count becomes 1 before the second clear.
        assertNotNull(requestAd());
        awaitSavedCount(1);
        screen.clearButton.performClick();
        // No new dialog appears. The count being 0 shows the clear still happened without asking.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(0, AdBlocker.getTotalHitCount());
    }

    @Test
    public void whitelistAddsAndRemovesADomainAndRefusesAnEmptyOne() {
        AdBlockActivity screen = Robolectric.buildActivity(AdBlockActivity.class).setup().get();
        // The whitelist row starts AdblockWhiteListActicity. The test builds that activity from
        // the intent the screen started.
        screen.whitelistItem.performClick();
        AdblockWhiteListActicity list = Robolectric.buildActivity(AdblockWhiteListActicity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        list.domainEdit.setText("");
        list.addDomainLayout.performClick();
        // An empty entry is refused, so the list stays empty.
        assertTrue(list.domains.isEmpty());

        list.domainEdit.setText("news.example.org");
        // The keyboard's GO action adds the domain just as the add row does.
        list.domainEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(1, list.domains.size());
        // With the Referer's domain whitelisted, the ad request now passes.
        assertNull(requestAd());

        // Idling lets the RecyclerView lay out its rows; otherwise
        // findViewHolderForAdapterPosition may find no holder for row 0.
        shadowOf(Looper.getMainLooper()).idle();
        list.whitelistView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.ralrilor.app.browser.R.id.iv_whitelist_delete).performClick();
        assertTrue(list.domains.isEmpty());
        // Deleting the domain restores blocking.
        assertNotNull(requestAd());
    }
}
