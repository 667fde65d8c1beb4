package unnamed;

import android.view.View;

import com.ralrilor.android.webkit.WebView;

/**
 * The close button of a window a page opened: the window leaves the screen and its tab, and its
 * web view is destroyed.
 */
public class SubWindowCloseListener implements View.OnClickListener {
    public final BrowserPage page;
    public final WebView subWindow;

    public SubWindowCloseListener(BrowserPage page, WebView subWindow) {
        this.page = page;
        this.subWindow = subWindow;
    }

    @Override
    public void onClick(View view) {
        TabController controller = (TabController) page.host;
        for (BrowserTab tab : controller.tabManager.tabs) {
            if (tab.subWebView == subWindow) {
                controller.removeSubWindow(tab);
                tab.subWebView = null;
                tab.subViewContainer = null;
                break;
            }
        }
        subWindow.destroy();
    }
}
