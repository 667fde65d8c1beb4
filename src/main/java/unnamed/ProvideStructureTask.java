/*
 * Defers filling a ViewStructure with a web view's virtual structure until the task runs, holding
 * both references until then.
 */
package unnamed;

import android.view.ViewStructure;

import com.ralrilor.android.webview.chromium.WebViewChromium;

public class ProvideStructureTask implements Runnable {

  public final ViewStructure structure;
  public final WebViewChromium webView;

  public ProvideStructureTask(WebViewChromium webView, ViewStructure structure) {
    this.webView = webView;
    this.structure = structure;
  }

  @Override public void run() {
    webView.onProvideVirtualStructure(structure);
  }
}
