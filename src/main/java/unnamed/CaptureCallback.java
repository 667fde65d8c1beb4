package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;

/**
 * Receives the picture of the current page taken by the card switcher: the view's drawing cache
 * is released and the picture is shown; on failure the card list is refreshed instead.
 */
public class CaptureCallback extends BitmapLoadCallback {
    public final CardSwitchTabPage page;
    public final ViewGroup mainView;

    public CaptureCallback(CardSwitchTabPage page, ViewGroup mainView) {
        this.page = page;
        this.mainView = mainView;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        mainView.setDrawingCacheEnabled(false);
        page.showScreenshot(bitmap);
    }

    @Override
    public void onFailed(String error) {
        mainView.setDrawingCacheEnabled(false);
        CardSwitchTabPage.setBusy(page, false);
        // A saved capture reports its file's path here: it becomes the current card's thumbnail.
        if (!TextUtils.isEmpty(error)) CardSwitchTabPage.setScreenshotPath(page, error);
        page.updateScreenshot(error);
    }
}
