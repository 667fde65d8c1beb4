/*
 * Wraps one accessibility action and its argument bundle in a Callable, so any code that runs
 * Callables can perform the action on the given web view and get its result back.
 */
package unnamed;

import android.os.Bundle;

import com.ralrilor.android.webview.chromium.WebViewChromium;

import java.util.concurrent.Callable;

public class AccessibilityActionTask implements Callable {
        public final WebViewChromium webView;
        public final int action;
        public final Bundle arguments;

        public AccessibilityActionTask(WebViewChromium webView, int action, Bundle arguments) {
            this.webView = webView;
            this.action = action;
            this.arguments = arguments;
        }

        @Override
        public Object call() {
            // The result of performAccessibilityAction comes back as the call's Object value,
            // boxed if it is a primitive.
            return webView.performAccessibilityAction(action, arguments);
        }
    }
