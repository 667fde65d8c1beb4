/*
 * Tests full-screen video and page-opened windows by calling the tab's chrome client directly.
 * setUp serves a titled page with PageServer, loads it into the current tab, waits for the title
 * and keeps the tab's WebChromeClient; tearDown stops the server. swipe feeds a vertical drag as
 * raw touch events to the gesture layer around the video.
 */
package com.ralrilor.app.browser.ui.page;

import static com.ralrilor.app.browser.ui.page.PageServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserPage;
import unnamed.BrowserTab;
import unnamed.VideoGestureLayout;

/**
 * What a page puts over the browser: its video in full screen with the swipe gestures and the
 * lock, the windows it opens. Nothing plays and no script runs in the engine stand-in, so the
 * test hands the page's video and window requests to the tab's chrome client as the engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAndWindowsTest {
    private PageServer site;
    private String pageUrl;
    private MainActivity activity;
    private BrowserTab tab;
    private WebChromeClient chrome;

    @Before
    public void setUp() throws Exception {
        site = new PageServer();
        pageUrl = site.page("/page", "Video page", "clip");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = activity.getTabController().getCurrentTab();
        tab.loadUrl(pageUrl, null, null);
        idleUntil(() -> "Video page".equals(tab.getTitle()));
        // Taken after the load so it is the client the tab installed on its web view.
        chrome = tab.webView.getWebChromeClient();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    private static void swipe(View view, float x, float fromY, float toY) {
        // One DOWN, ten MOVE events 10 ms apart at evenly spaced heights, then UP at 120 ms; from
        // 800 to 200 the moves land at 740, 680 and so on down to 200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            float y = fromY + (toY - fromY) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void fullScreenVideoSwipesBrightnessAndLocksAndBackLeaves() {
        View video = new View(activity);
        // A one-element array lets the lambda record that the hide callback ran.
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        BrowserPage page = (BrowserPage) activity.getTabController().callbacks;
        // Showing the custom view wraps it in a VideoGestureLayout and hides the web view behind
        // it.
        VideoGestureLayout layer = (VideoGestureLayout) video.getParent();
        assertEquals(View.INVISIBLE, tab.webView.getVisibility());

        // An upward swipe on the left half brightens the screen; once locked, swipes do nothing.
        int height = activity.getWindow().getDecorView().getHeight();
        float start = activity.getWindow().getAttributes().screenBrightness;
        swipe(layer, 10, height * 0.8f, height * 0.2f);
        float brighter = activity.getWindow().getAttributes().screenBrightness;
        // A window's screenBrightness is -1 while no override is set, so comparing with
        // Math.max(start, 0) demands a real positive level after the upward swipe at x 10.
        assertTrue(start + " -> " + brighter, brighter > Math.max(start, 0));
        layer.lockView.performClick();
        assertTrue(layer.locked);
        // Once locked, a downward swipe that would dim leaves the brightness unchanged.
        swipe(layer, 10, height * 0.2f, height * 0.8f);
        assertEquals(brighter, activity.getWindow().getAttributes().screenBrightness, 0.0001f);

        // Back while the video is full screen runs the hide callback, detaches the gesture layer
        // and shows the web view again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(hidden[0]);
        assertFalse(page.hasCustomView());
        assertNull(layer.getParent());
        assertEquals(View.VISIBLE, tab.webView.getVisibility());
    }

    @Test
    public void pageWindowsOpenAsSubWindowOrTabAndClose() throws Exception {
        // The engine loads the window's page into the web view the browser hands back.
        Handler engine = new Handler(Looper.getMainLooper(), msg -> {
            ((WebView.WebViewTransport) msg.obj).getWebView().loadUrl(pageUrl);
            return true;
        });
        // The browser fills each transport with the web view for the new window, and the handler
        // above then loads the page into it.
        WebView.WebViewTransport dialog = tab.webView.new WebViewTransport();
        // With the second argument true the window opens as a subwindow over the tab with a close
        // button; closing it removes the button from the hierarchy and clears subWebView.
        assertTrue(chrome.onCreateWindow(tab.webView, true, true, Message.obtain(engine, 0, dialog)));
        idleUntil(() -> "Video page".equals(dialog.getWebView().getTitle()));
        assertTrue(activity.findViewById(R.id.subwindow_close).isShown());
        activity.findViewById(R.id.subwindow_close).performClick();
        assertNull(activity.findViewById(R.id.subwindow_close));
        assertNull(tab.subWebView);

        WebView.WebViewTransport window = tab.webView.new WebViewTransport();
        // With false the window becomes a new current tab, the second, whose web view is the one
        // handed back in the transport.
        assertTrue(chrome.onCreateWindow(tab.webView, false, true, Message.obtain(engine, 0, window)));
        BrowserTab opened = activity.getTabController().getCurrentTab();
        assertEquals(2, activity.getTabController().getTabCount());
        assertEquals(window.getWebView(), opened.webView);
        idleUntil(() -> "Video page".equals(opened.getTitle()));
        assertEquals(pageUrl, opened.getUrl());
    }
}
