/*
 * Checks each tab's stored screenshot against the current night, public and page-state settings,
 * and asks ThemeUtils.prepare for a new capture where the screenshot no longer fits. A
 * CountDownLatch sized to the list is counted down directly for null tabs and kept snapshots,
 * while each capture receives the latch inside a SnapshotTask. Once the latch reaches zero, the
 * shared bitmap is recycled and message 112 is sent to the main activity's handler if one exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralrilor.app.browser.ui.MainActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class PageSnapshotThread extends Thread {

    public final List items;
    public final Bitmap bitmap;
    public final boolean lastPageState;
    public final boolean publicMode;
    public final boolean nightMode;
    public final boolean forceBlank;
    public final SnapshotCallback callback;
    public final BrowserTab currentItem;

    public PageSnapshotThread(List items, Bitmap bitmap, boolean nightMode, boolean publicMode, boolean lastPageState, boolean forceBlank, BrowserTab currentItem, SnapshotCallback callback) {
        super();
        this.items = items;
        this.bitmap = bitmap;
        this.nightMode = nightMode;
        this.publicMode = publicMode;
        this.lastPageState = lastPageState;
        this.forceBlank = forceBlank;
        this.currentItem = currentItem;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        List websites = items;
        Bitmap bitmap = this.bitmap;
        boolean nightMode = this.nightMode;
        boolean publicMode = this.publicMode;
        boolean lastPageState = this.lastPageState;
        boolean forceBlank = this.forceBlank;
        BrowserTab currentItem = this.currentItem;
        SnapshotCallback callback = this.callback;
        // An empty list gives a count of zero, so await returns at once.
        CountDownLatch countDownLatch = new CountDownLatch(websites.size());
        for (int i = 0; i < websites.size(); i++) {
            BrowserTab tab = (BrowserTab) websites.get(i);
            if (tab == null) {
                countDownLatch.countDown();
            } else {
                // currentItem must be non-null whenever the list holds a tab.
                boolean isTab = tab.tabId == currentItem.tabId;
                String text = tab.screenshotPath;
                boolean exists = (!TextUtils.isEmpty(text) && new File(tab.screenshotPath).exists());
                // Flag handed to the capture of a new snapshot
                boolean contains = true;
                // Whether the stored snapshot can be kept as it is
                boolean valid;
                if (!exists) {
                    valid = false;
                } else {
                    // The snapshot's file name records the state it was taken in
                    int orientation = text.contains("port_") ? 1 : text.contains("land_") ? 0 : -1;
                    int incognito = text.contains("inco_") ? 1 : text.contains("pub_") ? 0 : -1;
                    int night = text.contains("night_") ? 1 : text.contains("day_") ? 0 : -1;
                    int homepage = text.contains("hp_") ? 1 : text.contains("wp_") ? 0 : -1;
                    boolean blank = !TextUtils.isEmpty(text) ? (text.contains("blank_") ? true : false) : false;
                    boolean error = !TextUtils.isEmpty(text) ? (text.contains("error_") ? true : false) : false;
                    // Snapshots tagged blank_ or error_ are kept as they are. So are wp_ ones
                    // without hp_, except for the current tab when forceBlank is set.
                    if (blank || error || !(isTab ? homepage != 0 || forceBlank : homepage != 0)) {
                        valid = true;
                    } else if (nightMode ? night != 1 : night != 0) {
                        valid = false;
                    } else if (publicMode ? incognito != 1 : incognito != 0) {
                        valid = false;
                    } else if (lastPageState) {
                        if (orientation == 1) {
                            valid = true;
                            StringHelper.concat(" current page state == last page state ... path = ", text);
                        } else {
                            valid = false;
                        }
                    } else {
                        if (orientation != 0) {
                            valid = false;
                        } else {
                            valid = true;
                        }
                    }
                }
                // The capture flag is cleared for the current tab, for an empty path and for wp_
                // paths. When the current tab is recaptured, it takes forceBlank instead.
                if (isTab || TextUtils.isEmpty(text) || text.contains("wp_")) {
                    contains = false;
                }
                if (!valid) {
                    if (isTab) {
                        contains = forceBlank;
                    }
                    ThemeUtils.prepare(bitmap, contains, false, false, false, lastPageState, new SnapshotTask(tab, i, countDownLatch));
                } else {
                    countDownLatch.countDown();
                }
            }
        }
        try {
            // If the wait is interrupted, the bitmap is not recycled and no message is sent.
            countDownLatch.await();
            bitmap.recycle();

            if (callback != null) {
                SnapshotCallback snapshotCallback = callback;
                if (MainActivity.handlerOf(snapshotCallback.holder.outer) != null) {
                    MainActivity.handlerOf(snapshotCallback.holder.outer).sendEmptyMessage(112);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            String str = "exception = " + e.toString();

        }
    }
}
