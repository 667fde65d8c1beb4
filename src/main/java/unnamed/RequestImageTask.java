package unnamed;

import android.os.Message;

import com.ralrilor.android.webview.chromium.WebViewChromium;

/**
 * Runnable that asks the web view for the image reference.
 */
public class RequestImageTask implements Runnable {

    public final Message message;
    public final WebViewChromium webView;

    public RequestImageTask(WebViewChromium webView, Message msg) {
        this.webView = webView;
        message = msg;
    }

    @Override
    public void run() {
    	// The request runs on whichever thread executes this task. The Message is passed through
    	// unchanged.
    	webView.requestImageRef(message);
    }
}
