package unnamed;

import com.ralrilor.android.webkit.WebView;

/**
 * Back and reload checks on a tab's web view.
 */
public class NavigationHelper {
    public void prepareReload(WebView webView) {
        if (webView != null) webView.stopLoading();
    }

    public boolean canNavigateBack(WebView webView) {
        return webView != null && webView.canGoBack();
    }
}
