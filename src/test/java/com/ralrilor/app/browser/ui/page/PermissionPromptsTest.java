/*
 * Two independent tests, each building its own MainActivity. The first loads a page, then calls
 * the tab's WebChromeClient geolocation prompt directly and answers through buttons in the tab's
 * view container; a second call for the same origin must be answered without any buttons showing.
 * The second registers another app as the handler of web links, then advances the main looper's
 * clock to see when the default-browser offer appears and where its button leads.
 */
package com.ralrilor.app.browser.ui.page;

import static com.ralrilor.app.browser.ui.page.PageServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.ralrilor.android.webkit.GeolocationPermissions;
import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfigHelper;
import unnamed.BrowserTab;

/**
 * Asked once and remembered: a page's request for the location, per origin; the offer to become
 * the default browser.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPromptsTest {

    @Test
    public void geolocationAnswerRememberedPerOrigin() throws Exception {
        PageServer site = new PageServer();
        String url = site.page("/map", "Map", "where");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        tab.loadUrl(url, null, null);
        idleUntil(() -> "Map".equals(tab.getTitle()));
        // The server is only needed to get a loaded page, so it stops before the prompts.
        site.stop();
        // No script runs in the engine stand-in: the test asks as a page's script would.
        WebChromeClient chrome = tab.webView.getWebChromeClient();
        List<String> answers = new ArrayList<>();
        // Records the origin and the allow answer for each reply; retain is not recorded.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);

        chrome.onGeolocationPermissionsShowPrompt("http://maps.test/", callback);
        // Answering "share" for maps.test gives it its first true answer.
        tab.viewContainer.findViewById(R.id.share_button).performClick();
        chrome.onGeolocationPermissionsShowPrompt("http://maps.test/", callback);
        // The second request for the same origin is answered at once, and no buttons are shown
        // because none exist.
        assertNull(tab.viewContainer.findViewById(R.id.share_button));

        chrome.onGeolocationPermissionsShowPrompt("http://spy.test/", callback);
        // A different origin gets its own prompt, and a refusal is remembered the same way as an
        // approval.
        tab.viewContainer.findViewById(R.id.dont_share_button).performClick();
        chrome.onGeolocationPermissionsShowPrompt("http://spy.test/", callback);
        assertNull(tab.viewContainer.findViewById(R.id.dont_share_button));

        // Four answers in call order, one per request, each matching the origin's first reply.
        assertEquals(Arrays.asList("http://maps.test/ true", "http://maps.test/ true",
                "http://spy.test/ false", "http://spy.test/ false"), answers);
    }

    @Test
    public void defaultBrowserOfferedOnceAfterTwentyMinutes() {
        // Another browser answers web links, so this one is not the default.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.other.browser";
        other.activityInfo.name = "org.other.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), other);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // idleFor moves the looper clock ahead. At nineteen minutes there is still no dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertNull(ShadowDialog.getLatestDialog());
        // One more minute reaches twenty, and the offer shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.set_default_browser_prompt), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the system's default apps settings.
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The saved config reads showSetDefaultDialog as 1 after the offer has been answered.
        assertEquals(1, AppConfigHelper.loadConfig().showSetDefaultDialog);
    }
}
