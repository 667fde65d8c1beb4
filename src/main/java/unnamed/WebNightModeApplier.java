package unnamed;

import com.ralrilor.android.webkit.WebView;

/**
 * Applies the tabs' web settings to a web view.
 */
public class WebNightModeApplier {
    /** Does nothing: the page is not darkened for night mode. */
    public void setNightMode(WebView webView, boolean nightMode) {
    }
}
