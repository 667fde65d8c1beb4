/*
 * Runs WebViewChromium cleanup for one web view and, when requested, destroys it afterwards.
 */
package unnamed;

import com.ralrilor.android.webview.chromium.WebViewChromium;

public class DestroyWebViewTask implements Runnable {

  public final WebViewChromium webView;
  public final boolean destroyAfter;

  public DestroyWebViewTask(WebViewChromium webView, boolean destroyAfter) {
    this.webView = webView;
    this.destroyAfter = destroyAfter;
  }

  @Override public void run() {
    // Cleanup runs before destroy, so it acts on a view that has not yet been destroyed.
    WebViewChromium.cleanUp(webView);

    if (destroyAfter) {
      webView.destroy();
    }
  }
}
