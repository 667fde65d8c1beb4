package unnamed;

import com.ralrilor.android.webkit.WebSettings;
import com.ralrilor.android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * The settings of every web view the browser made, kept by weak reference so a later change can
 * reach them all; a view drops its entry when destroyed.
 */
public class WebViewSettings {

    public static final WebViewSettings instance = new WebViewSettings();

    public final LinkedList<WeakReference<WebSettings>> settingsRefs = new LinkedList<>();

    /**
     * Registers the view's settings and turns its scripts on, which the pages and the browser's
     * own script interfaces need.
     */
    public static void configure(WebView webView, boolean javaScriptEnabled) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScriptEnabled);
        instance.settingsRefs.add(new WeakReference<>(settings));
    }
}
