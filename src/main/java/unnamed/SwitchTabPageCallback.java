/*
 * Handles the result of loading a tab screenshot. On failure it gives the message to the page it
 * was built with. On success it works on the page looked up from the host's activity instead.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

public class SwitchTabPageCallback extends BitmapLoadCallback {

    public final MainBottomBarCallback host;
    public final CardSwitchTabPage page;

    public SwitchTabPageCallback(final MainBottomBarCallback host, final CardSwitchTabPage page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public void onFailed(final String message) {
        this.page.updateScreenshot(message);
    }

    @Override
    public void onBitmapReady(final Bitmap bitmap) {
        // Snackbars are dismissed, then items refreshed, then the bitmap shown; a looked-up page
        // that is not a CardSwitchTabPage throws ClassCastException.
        MainActivity.dismissSnackbars(this.host.activity);
        ((CardSwitchTabPage) MainActivity.switchTabPageOf(this.host.activity)).refreshItems();
        ((CardSwitchTabPage) MainActivity.switchTabPageOf(this.host.activity)).showScreenshot(bitmap);
    }
}
