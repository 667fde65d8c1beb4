package unnamed;

import com.ralrilor.app.browser.ui.MainActivity;

/**
 * Tells the main activity, through the task that took the page's picture, that every tab's
 * thumbnail is up to date.
 */
public class SnapshotCallback {
    public final MainActivity.ScreenshotTask holder;

    public SnapshotCallback(MainActivity.ScreenshotTask holder) {
        this.holder = holder;
    }
}
