/*
 * Global layout listener that compares the ad view's height on each layout pass with the height
 * captured at construction. Once they differ, it unregisters itself and calls animateAd with true.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;

public class DownloadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DownloadActivity activity;

    public final int initialHeight;

    public DownloadLayoutListener(DownloadActivity activity, int initialHeight) {
        this.activity = activity;
        this.initialHeight = initialHeight;
    }

    @Override
    public void onGlobalLayout() {
        if (initialHeight != DownloadActivity.getAdView(activity).getHeight()) {
            // The listener removes itself before animating, so later height changes do not start
            // the animation again.
            DownloadActivity.getAdView(this.activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            DownloadActivity.animateAd(this.activity, true);
        }

    }
}
