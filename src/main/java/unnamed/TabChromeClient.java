package unnamed;

import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebView;

/**
 * The tab's chrome client: keeps its load progress and title up to date.
 */
public class TabChromeClient extends WebChromeClient {
    public final BrowserTab tab;

    public TabChromeClient(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        tab.loadProgress = newProgress;
        if (tab.inForeground && tab.controller.callbacks != null) tab.controller.callbacks.updateProgress(tab);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        tab.pageState.title = title;
        tab.controller.onTabDataChanged(tab);
    }
}
