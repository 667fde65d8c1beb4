/*
 * Wraps another BitmapLoadCallback for a tab screenshot and passes ready bitmaps straight through.
 * On failure it first stores the given path on the tab and in its saved-state bundle, but only if
 * that path is non-empty and names an existing file. It then forwards the tab's screenshot path
 * and turns off the container's drawing cache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.io.File;

public class ScreenshotCallback extends BitmapLoadCallback {
    public final BrowserTab tabController;
    public final BitmapLoadCallback callback;
    public final ViewGroup container;

    public ScreenshotCallback(BrowserTab tabController, BitmapLoadCallback callback, ViewGroup container) {
        this.tabController = tabController;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onFailed(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            tabController.screenshotPath = path;
            Bundle extras = tabController.savedState;
            if (extras != null) {
                extras.putString("screenShot", tabController.screenshotPath);
            }
        }
        // The path forwarded is the tab's stored one, which stays the earlier value when the given
        // path was empty or missing on disk.
        if (callback != null) callback.onFailed(tabController.screenshotPath);
        container.setDrawingCacheEnabled(false);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (callback != null) callback.onBitmapReady(bitmap);
    }
}
