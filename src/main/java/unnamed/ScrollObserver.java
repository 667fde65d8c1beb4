package unnamed;

import com.ralrilor.app.browser.ui.main.BrowserWebView;

/**
 * Follows the scrolling of the current tab's web view for the browser page's title bar.
 */
public class ScrollObserver implements BrowserWebView.ScrollChangedListener {
    public final BrowserPage page;
    public BrowserWebView target;

    public ScrollObserver(BrowserPage page) {
        this.page = page;
    }

    /** Watches webView instead of the previous one; null watches none. */
    public void setTarget(BrowserWebView webView) {
        if (target == webView) return;
        if (target != null) target.setOnScrollChangedListener(null);
        target = webView;
        if (target != null) target.setOnScrollChangedListener(this);
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        BrowserFrame toolbar = page.getToolbar();
        if (toolbar != null) toolbar.onScrollChanged();
    }
}
