/*
 * Ball-click listener for DragContentView that keeps the BrowserPage given at construction as
 * host.
 */
package unnamed;

import com.ralrilor.app.browser.ui.download.anim.DragContentView;

public class DragContentListener implements DragContentView.OnBallClickListener {
    public final BrowserPage host;

    public DragContentListener(BrowserPage host) {
        this.host = host;
    }
}
