/*
 * Timer task that runs only while the view is marked running. Each run advances its download
 * item's progress and size and saves the item through the DownloadDatabase holder. It then passes
 * ThreadUtils.b a lambda that refreshes the view's progress and status text.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.download.DownloadItemView;

import java.util.TimerTask;

import org.chromium.base.ThreadUtils;

public class DownloadProgressTask extends TimerTask {
    public final DownloadItemView view;

    public DownloadProgressTask(DownloadItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Advances the shown progress and size step by step while it is at most 90%.
        if (view.running) {
            // The check comes before the increment, so progress can reach 91 but no higher.
            if (view.getItem().progress <= 90) {
                view.getItem().progress++;
                // Math.random is in [0, 1), so each run adds less than 10240.
                view.getItem().currentSize += 10 * 1024 * Math.random();
                DownloadDatabase.Holder.INSTANCE.update(view.getItem());
                ThreadUtils.b(() -> {
                    view.updateProgress(view.getItem());
                    view.updateStatusText(view.getItem().status, view.getItem().currentSize,
                            view.getItem().indeterminate, view.getItem().remainingTime);
                });
            }
        }
    }
}
