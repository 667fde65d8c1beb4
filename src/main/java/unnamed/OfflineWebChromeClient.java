package unnamed;

import com.ralrilor.android.webkit.WebChromeClient;
import com.ralrilor.android.webkit.WebView;

/**
 * Chrome client of the offline saver's web view: the page's title becomes the title of the saved
 * page.
 */
public class OfflineWebChromeClient extends WebChromeClient {

    public final OfflinePageSaver pageSaver;

    public OfflineWebChromeClient(OfflinePageSaver pageSaver) {
        this.pageSaver = pageSaver;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        pageSaver.title = title;
    }
}
