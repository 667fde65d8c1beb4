package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Receives one tab's new thumbnail from the capture: the path of the saved file becomes the tab's
 * screenshot, and the latch of PageSnapshotThread counts down once.
 */
public class SnapshotTask extends BitmapLoadCallback {
    public final BrowserTab tab;
    public final int index;
    public final CountDownLatch latch;

    public SnapshotTask(BrowserTab tab, int index, CountDownLatch latch) {
        this.tab = tab;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public void onFailed(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            tab.screenshotPath = path;
        }
        latch.countDown();
    }
}
