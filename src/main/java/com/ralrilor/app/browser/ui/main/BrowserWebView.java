/*
 * WebView subclass that adds browser hooks around the engine's view delegate: it passes scroll
 * changes to an optional title bar and scroll observer, tracks vertical over-scroll for the
 * current touch gesture, and bridges JavaScript results back into Java. One bridge handles a "Web
 * search" item in the text-selection action menu, which runs a script whose selected text goes to
 * an ActionSelectListener. The other is fetchHtmlSource, whose script posts the page markup to the
 * js_source_interface object. setWebChromeClient registers both JavaScript interfaces. Both
 * loadUrl forms and reload call LoadUrlHelper.onBeforeLoad before delegating.
 */
package com.ralrilor.app.browser.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.ralrilor.android.webkit.ValueCallback;
import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebSettings;
import com.ralrilor.android.webkit.WebView;
import com.ralrilor.android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BackgroundReadyTask;
import unnamed.BrowserFrame;
import unnamed.DensityUtils;
import unnamed.HtmlSourceCallback;
import unnamed.LoadUrlHelper;
import unnamed.ScrollObserver;
import unnamed.StringHelper;
import unnamed.WebViewSettings;

public class BrowserWebView extends WebView {
    /**
     * Optional; while null, getTitleHeight returns 0 and scroll changes skip it.
     */
    public BrowserFrame titleBar;

    public ActionSelectListener actionSelectListener;

    public ScrollChangedListener scrollListener;
    /**
     * Latched to true the first time onDraw finds a root background, so BackgroundReadyTask is
     * posted only on that draw while the flag stays set.
     */
    public boolean backgroundReady = false;
    public ActionMode mActionMode;
    public WebViewClient mWebViewClient;
    public WebChromeClient mWebChromeClient;
    /**
     * Set from clampedY in onOverScrolled and cleared on ACTION_DOWN or ACTION_UP, so it tells
     * whether the current gesture hit a vertical scroll limit.
     */
    public boolean overScrolled = false;
    /**
     * Receiver for page-source results; each fetchHtmlSource call replaces it, so only the most
     * recent caller gets later callbacks.
     */
    public HtmlSourceCallback sourceListener;

    /**
     * Static accessor through which HtmlSourceInterface reads the current listener.
     */
    public static HtmlSourceCallback getSourceListener(BrowserWebView view) {
        return view.sourceListener;
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        new ArrayList<>();
        initScrollBars();
    }

    public BrowserWebView(Context context) {
        super(context, null, 0);
        new ArrayList<>();
        initScrollBars();
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new ArrayList<>();
        initScrollBars();

    }

    public boolean isOverScrolled() {
        return this.overScrolled;
    }


    /**
     * Exposes SelectionInterface to page scripts under the global name JSInterface.
     */
    public void addSelectionInterface() {
        addJavascriptInterface(new SelectionInterface(), "JSInterface");
    }

    /**
     * JavaScript must be enabled for the source script to run, so it is turned on before the
     * bridge is registered under the name that script calls.
     */
    public void addHtmlSourceInterface() {
        getSettings().setJavaScriptEnabled(true);   // 支持js
        addJavascriptInterface(new HtmlSourceInterface(), "js_source_interface");   // 设置js接口类
    }

    @Override
    public void destroy() {
        // The shared settings registry holds weak references; only the first entry pointing at
        // this view's settings is removed, and only then is the engine torn down.
        WebViewSettings webViewSettings = WebViewSettings.instance;
        WebSettings settings = this.getSettings();
        // Drop the registered reference to this view's settings
        Iterator iterator = webViewSettings.settingsRefs.iterator();
        while (iterator.hasNext()) {
            if (((WeakReference) iterator.next()).get() == settings) {
                iterator.remove();
                break;
            }
        }
        super.destroy();
    }



    public interface ActionSelectListener {
        public void onActionSelected(String title, String actionText);
    }

    public interface ScrollChangedListener {
    }

    /**
     * The listener is stored before the script runs so that the bridge callback can find it. The
     * script reads the markup of the document's first element and passes it to
     * js_source_interface.callback, which HtmlSourceInterface forwards to the listener. The
     * evaluateJavascript return value is discarded.
     */
    public void fetchHtmlSource(String url, HtmlSourceCallback listener) {
        sourceListener = listener;
        evaluateJavascript("javascript:" + "(function getHtmlSource() {var txt;txt = document.all[0].innerHTML;console.log('\u4eca\u665a\u6253\u8001\u864e js_source_interface\uff1a'+ js_source_interface);console.log('\u4eca\u665a\u6253\u8001\u864e'+ txt);js_source_interface.callback(txt);return txt;})()", null);
    }

    public int getTitleHeight() {
        return null != titleBar ? titleBar.getEmbeddedHeight() : 0;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // Returns the client stored by setWebChromeClient instead of querying the engine;
        // getWebViewClient works the same way.
        return this.mWebChromeClient;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return this.mWebViewClient;
    }

    @Override
    public void loadUrl(String url) {
        // Notifies the helper before every navigation started through this one-argument loadUrl.
        LoadUrlHelper.onBeforeLoad();
        super.loadUrl(url);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing goes straight to the provider's view delegate instead of super.onDraw.
        mProvider.getViewDelegate().onDraw(canvas);
        // Once the root view has a background, the view is marked ready and BackgroundReadyTask is
        // queued on the UI thread.
        if (!this.backgroundReady && (this.getRootView().getBackground() != null)) {
            this.backgroundReady = true;
            this.post(new BackgroundReadyTask(this));
        }

    }

    @Override
    public void onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        super.onDrawVerticalScrollBar(canvas, scrollBar, l, t, r, b);
        // After the default drawing, the scrollbar drawable is given the supplied bounds and drawn
        // again explicitly.
        scrollBar.setBounds(l, t, r, b);
        scrollBar.draw(canvas);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Only vertical clamping is recorded; horizontal clamping does not affect the flag.
        this.overScrolled = clampedY;
        mProvider.getViewDelegate().onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (titleBar != null) {
            titleBar.onWebScrollChanged();
        }

        // ScrollChangedListener declares no methods, so a registered listener must be a
        // ScrollObserver to receive the old and new offsets.
        if (this.scrollListener != null) {
            ((ScrollObserver) this.scrollListener).onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (this.getVerticalScrollbarPosition()) {
        }
        int action = ev.getAction();
        // A new touch or its release resets the over-scroll flag, so the flag reflects only
        // clamping within the current gesture.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            this.overScrolled = false;
        }

        // Touch handling bypasses super and goes straight to the provider delegate.
        return mProvider.getViewDelegate().onTouchEvent(ev);
    }

    @Override
    public void reload() {
        this.getUrl();
        // A reload counts as a load, so the helper is notified before it too.
        LoadUrlHelper.onBeforeLoad();
        super.reload();
    }

    /**
     * Set the listener that will be notified when a selection is made.
     */
    public void setActionSelectListener(ActionSelectListener listener) {
        actionSelectListener = listener;
    }

    /**
     * Set the scroll observer for the WebView.
     */
    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollListener = (ScrollChangedListener) listener;
    }

    public void setTitleBar(BrowserFrame titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * Besides storing the client, this call disables over-scroll effects and registers both
     * JavaScript bridges that selection and page-source callbacks depend on.
     */
    public void setWebChromeClient(WebChromeClient client) {
        this.mWebChromeClient = client;
        super.setWebChromeClient(client);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.addSelectionInterface();
        this.addHtmlSourceInterface();
    }

    public void setWebViewClient(WebViewClient client) {
        this.mWebViewClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public boolean showContextMenuForChild(View view) {
        return false;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Each action mode the engine starts passes through hookWebSearchMenuItem before it is
        // returned.
        ActionMode mode = super.startActionMode(callback);
        this.hookWebSearchMenuItem(mode);
        return mode;
    }

    public final void initScrollBars() {
        this.setScrollBarStyle(SCROLLBARS_INSIDE_INSET);
        int defaultScrollbarSize = DensityUtils.dp2px(this.getContext(), 4.0F);
        this.setScrollBarSize(defaultScrollbarSize);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        LoadUrlHelper.onBeforeLoad();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionMode(callback, type);
        return this.hookWebSearchMenuItem(mode);
    }

    public void setActionList(List<String> actionList) {
    }

    /**
     * Stores the mode in mActionMode and replaces the click behaviour of each item titled exactly
     * "Web search". A click runs a script that returns the selected text, which WebSearchCallback
     * delivers to actionSelectListener along with the item title, and then the action mode is
     * closed. A null mode is stored and returned unchanged.
     */
    public final ActionMode hookWebSearchMenuItem(ActionMode mode) {
        if (mode != null) {
            Menu menu = mode.getMenu();
            this.mActionMode = mode;
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                // Matching uses the literal English title text, so an item with any other title
                // keeps its default behaviour.
                if (!TextUtils.isEmpty(item.getTitle()) && item.getTitle().equals("Web search")) {
                    item.setOnMenuItemClickListener((menuItem) -> {
                        String title = (String) menuItem.getTitle();
                        // actionSelectListener is read when the item is clicked, not when the menu
                        // is hooked, so a listener set later still receives the result.
                        WebSearchCallback callback = new WebSearchCallback(actionSelectListener, item.getTitle().toString());
                        // The item title is spliced into the script between double quotes. The
                        // script takes the selection from window.getSelection,
                        // document.getSelection or document.selection, whichever exists first, and
                        // its return value reaches callback.onReceiveValue.
                        this.evaluateJavascript("javascript:" + StringHelper.appendAndBuild(StringHelper.newBuilder("(function getSelectedText() {var txt;var title = \""),
                                title,
                                "\";if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}return txt;})()"),
                                callback);
                        // Closing the mode right after starting the script dismisses the selection
                        // toolbar; clearing the field keeps a later hook from finishing an old
                        // mode.
                        if (this.mActionMode != null) {
                            this.mActionMode.finish();
                            this.mActionMode = null;
                        }

                        return true;
                    });
                }
            }
        }

        this.mActionMode = mode;
        return mode;
    }

    /**
     * Bridge exposed as JSInterface; a page call callback(actionText, title) reaches the listener
     * with the arguments reordered as (title, actionText).
     */
    private class SelectionInterface {
        public SelectionInterface() {
        }

        @JavascriptInterface
        public void callback(String actionText, String title) {
            if (actionSelectListener != null) {
                actionSelectListener.onActionSelected(title, actionText);
            }

        }
    }

    /**
     * Carries the menu item title as the listener's title and the script result as actionText;
     * nothing is delivered if the listener was null at construction.
     */
    public static class WebSearchCallback implements ValueCallback<String> {
        public final ActionSelectListener listener;
        public final String query;

        public WebSearchCallback(ActionSelectListener listener, String query) {
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void onReceiveValue(String value) {
            if (this.listener != null) {
                this.listener.onActionSelected(query, value);
            }

        }
    }

    /**
     * Registered as js_source_interface; its callback is the method the fetchHtmlSource script
     * invokes with the page markup.
     */
    public class HtmlSourceInterface {
        @JavascriptInterface
        public void callback(String source) {
            // Calls made before fetchHtmlSource has set sourceListener are ignored.
            HtmlSourceCallback listener = BrowserWebView.getSourceListener(BrowserWebView.this);
            if (listener != null) {
                listener.onSourceReceived(source);
            }
        }
    }
}
