package unnamed;

import com.ralrilor.android.webkit.ValueCallback;
import com.ralrilor.android.webview.chromium.WebViewChromium;

// A Runnable that hands a script and its result callback to the web view's contents.
public class ScriptEvaluationTask implements Runnable {
        /**
         * Holds the script and callback so the evaluation can be posted and run later, on
         * whichever thread executes this Runnable.
         */
        public final WebViewChromium webView;
        public final String script;
        public final ValueCallback callback;
        public ScriptEvaluationTask(WebViewChromium webView, String script, ValueCallback callback) {
            this.webView = webView;
            this.script = script;
            this.callback = callback;
        }
        @Override
        public void run() {
            WebViewChromium.c.a(19);
            // The callback is not passed on directly; whatever ThemeUtils.wrap returns is what
            // receives the result.
            webView.i.a(script, ThemeUtils.wrap(callback));
        }
    }
