package unnamed;

import com.ralrilor.android.webkit.WebView;

/**
 * Applies the tabs' web settings to a web view.
 */
public class WebViewSettings2 {
    /** The stand-in web engine draws no page, so there is nothing to darken. */
    public void setNightMode(WebView webView, boolean nightMode) {
    }
}
