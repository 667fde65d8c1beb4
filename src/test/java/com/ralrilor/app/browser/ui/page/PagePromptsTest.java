/*
 * Drives a MainActivity against a local PageServer and checks the dialogs a page can raise. setUp
 * adds a /private path that answers 401 with a Basic challenge unless the Authorization header
 * matches the encoded ann:secret pair, then builds the activity and keeps its current tab. signIn
 * waits for a new, showing dialog, fills in the user name and password, and presses the positive
 * button. The second test calls the tab's WebViewClient callbacks directly and records which
 * Message the code sends back through a main-looper Handler.
 */
package com.ralrilor.app.browser.ui.page;

import static com.ralrilor.app.browser.ui.page.PageServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.ralrilor.android.webkit.ClientCertRequest;
import com.ralrilor.android.webkit.SslErrorHandler;
import com.ralrilor.android.webkit.WebViewClient;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BrowserTab;
import unnamed.CustomDialog;

/**
 * Prompts a page raises over the main screen: HTTP authentication, form re-submission, a bad
 * certificate, a client certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class PagePromptsTest {
    private PageServer site;
    private MainActivity activity;
    private BrowserTab tab;

    @Before
    public void setUp() throws Exception {
        site = new PageServer();
        // Expected header: "Basic " followed by the Base64 of "ann:secret" in UTF-8, which is the
        // form a client sends for Basic authentication.
        String good = "Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes(StandardCharsets.UTF_8));
        site.server.createContext("/private", exchange -> {
            // An exact string match, so a wrong password or another user falls to the 401 branch.
            // A missing header also fails, because getFirst gives null and equals(null) is false.
            boolean signedIn = good.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            // The challenge header, realm "staff", is what leads the browser to show its sign-in
            // dialog.
            if (!signedIn) exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"staff\"");
            // Both outcomes send an HTML page, but only success carries the title "Private page",
            // so the test can wait on the tab's title.
            PageServer.send(exchange, signedIn ? 200 : 401, signedIn ? "Private page" : "Denied", "inside");
        });
        // setup() takes the activity through create, start and resume, so its tab controller and
        // first tab exist before the tests run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = activity.getTabController().getCurrentTab();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    /**
     * previous is the dialog an earlier call answered, or null for the first call. Waiting for a
     * different dialog that is showing keeps the helper from filling a stale one twice. The dialog
     * it fills is returned so the next call can pass it in.
     */
    private static AlertDialog signIn(AlertDialog previous, String user, String password) throws Exception {
        // idleUntil checks up to 50 times, 100 ms apart, idling the main looper between checks. It
        // fails the test if no new dialog is showing by then.
        idleUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.username_edit)).setText(user);
        ((TextView) dialog.findViewById(R.id.password_edit)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void httpAuthWrongAsksAgainRightLoadsCancelClosesTab() throws Exception {
        tab.loadUrl(site.base + "/private", null, null);
        // With the wrong password the server answers 401 again, so a second dialog has to appear
        // before the right password can be entered.
        AlertDialog first = signIn(null, "ann", "wrong");
        AlertDialog second = signIn(first, "ann", "secret");
        // The title only becomes "Private page" once the authorised response has loaded.
        idleUntil(() -> "Private page".equals(tab.getTitle()));
        assertEquals(site.base + "/private", tab.getUrl());

        // Cancel closes the tab that asked; a home tab takes its place.
        tab.loadUrl(site.base + "/private?again", null, null);
        // The query string still reaches the /private handler. A dialog other than the one already
        // answered must show.
        idleUntil(() -> ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted work that closes the tab and puts a replacement in its place before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();
        BrowserTab current = activity.getTabController().getCurrentTab();
        assertNotSame(tab, current);
        // Only the replacement remains, so closing removed the asking tab rather than adding a new
        // one beside it.
        assertEquals(1, activity.getTabController().getTabCount());
        assertTrue(current.isHomePage());
    }

    @Test
    public void formResubmissionBadCertificateAndClientCertificate() throws Exception {
        String open = site.page("/open", "Open page", "hi");
        tab.loadUrl(open, null, null);
        idleUntil(() -> "Open page".equals(tab.getTitle()));
        // The engine stand-in sends no forms and makes no secure connections: the test reports as
        // the engine would.
        WebViewClient client = tab.webView.getWebViewClient();
        List<Integer> sent = new ArrayList<>();
        // Each message that reaches the handler appends its what value. Delivery goes through the
        // main looper, so nothing is recorded until the looper is idled.
        Handler engine = new Handler(Looper.getMainLooper(), msg -> sent.add(msg.what));

        // The final assertion shows which is which: confirm sends the second Message (what 1) and
        // cancel sends the first (what 0).
        client.onFormResubmission(tab.webView, Message.obtain(engine, 0), Message.obtain(engine, 1));
        CustomDialog prompt = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.browserFrameFormResubmitLabel), prompt.titleView.getText().toString());
        prompt.confirmView.performClick();
        client.onFormResubmission(tab.webView, Message.obtain(engine, 0), Message.obtain(engine, 1));
        ((CustomDialog) ShadowDialog.getLatestDialog()).cancelView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expected [1, 0]: the confirmed prompt sent 1, then the cancelled prompt sent 0, and each
        // prompt sent exactly one message.
        assertEquals(Arrays.asList(1, 0), sent);

        // A one-element array, so the anonymous handler below can set the flag.
        boolean[] cancelled = {false};
        // An untrusted-certificate error for a certificate whose issuer and subject are both
        // "self".
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("self", "self", "2020-01-01", "2030-01-01"), "https://bad.test/");
        // Only cancel is overridden. The assertions show the client cancels the load and marks the
        // tab's page state as having a bad certificate.
        client.onReceivedSslError(tab.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, error);
        assertTrue(cancelled[0]);
        assertEquals(BrowserTab.SecurityState.SECURITY_STATE_BAD_CERTIFICATE, tab.pageState.securityState);

        // A client-certificate request from bank.test on port 443 for an RSA key with no
        // principals. proceed and ignore do nothing, because the test only checks which activity
        // is started.
        client.onReceivedClientCertRequest(tab.webView, new ClientCertRequest() {
            public String[] getKeyTypes() { return new String[] {"RSA"}; }
            public java.security.Principal[] getPrincipals() { return null; }
            public String getHost() { return "bank.test"; }
            public int getPort() { return 443; }
            public void proceed(java.security.PrivateKey key, java.security.cert.X509Certificate[] chain) { }
            public void ignore() { }
        });
        // The system's key chooser asks which key to send.
        assertEquals("com.android.keychain.CHOOSER", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
