package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ralrilor.android.webkit.WebView;

import java.net.URISyntaxException;

/**
 * Links a tab follows: web pages load in the tab; other schemes (intent:, market:, tel:, mailto:
 * ...) go to the app that handles them.
 */
public class UrlHandler {
    public final TabController controller;

    public UrlHandler(TabController controller) {
        this.controller = controller;
    }

    /** True when the link was handed to another app instead of loading in the tab. */
    public boolean shouldOverrideUrlLoading(BrowserTab tab, WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("file") || scheme.equals("javascript")) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            controller.activity.startActivity(intent);
            return true;
        } catch (URISyntaxException | ActivityNotFoundException e) {
            return false;
        }
    }
}
