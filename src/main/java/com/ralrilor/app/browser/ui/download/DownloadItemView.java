/*
 * Shows one download as a list row and keeps the row in step with its download. setItem binds a
 * Download: it sizes and loads the icon, draws the title, size, progress and status text, and
 * reattaches the shared callback of a task that is still running. onEvent applies completion
 * broadcasts from EventBus, which the view joins on attach and leaves on detach. The pause and
 * cancel buttons drive either the offline page saver or the task manager, then write the item to
 * the database. Status codes run from 0 to 5, and updateStatusText picks the label for each.
 */
package com.ralrilor.app.browser.ui.download;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.widget.MaterialProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DownloadCache;
import unnamed.DownloadCallback;
import unnamed.DownloadEvent;
import unnamed.DownloadTaskManager;
import unnamed.DownloadProgressTask;
import unnamed.DownloadUtils;
import unnamed.FaviconLoader;
import unnamed.FileUtils;
import unnamed.HistoryItemView;
import unnamed.ItemDownloadCallback;
import unnamed.OfflinePageSaver;
import unnamed.ScreenshotSettings;
import unnamed.ThemeUtils;
import unnamed.DownloadDatabase;

public class DownloadItemView extends HistoryItemView<Download> {

    /**
     * Polls progress for offline pages. Each bind cancels it, and it is cancelled again on detach;
     * setItem builds a fresh Timer only when it starts a poll.
     */
    public Timer timer;

    /**
     * running mirrors status 1 after binds and events, and follows the button clicks. bound
     * becomes true when setItem hooks into a live task callback and is cleared when the pause
     * button dispatches the download again.
     */
    public boolean running, bound;
    /**
     * Both buttons share this one stamp, so a cancel within 800 ms of a pause click is also
     * dropped.
     */
    public long lastClickTime;
    public RemoveListener removeListener;
    public RelativeLayout progressLayout;
    public LinearLayout downloadedLayout;

    public TextView filenameView, percentageView, statusView;
    public MaterialProgressBar progressBar;
    public ImageView pauseButton, cancelButton;

    /**
     * Created once in onFinishInflate and reused across binds, both for new dispatches and as the
     * target of a reattached task callback.
     */
    public DownloadCallback listener;

    public DownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled Timer can never schedule again, so setItem creates a new one before it
        // polls.
        timer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // An event only counts if it is a completion broadcast that carries a download whose id
        // matches the bound item; events for other rows are ignored.
        if (event.action.equals("value_download_indicate_complete") && event.download != null && getItem().id == event.download.id) {
            running = (event.download.status == 1);
            // The event values are copied into the bound item before the views are redrawn, so
            // later getItem() reads see the new state.
            copyStateFrom(event.download);
            updateProgress(event.download);
            updateViews(event.download);
            refreshPauseButton(event.download);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        downloadedLayout = findViewById(R.id.downloaded_layout);
        progressLayout = findViewById(R.id.progress_layout);
        filenameView = findViewById(R.id.filename_progress_view);
        progressBar = findViewById(R.id.download_progress_view);
        statusView = findViewById(R.id.status_view);
        percentageView = findViewById(R.id.percentage_view);
        pauseButton = findViewById(R.id.pause_button);
        cancelButton = findViewById(R.id.cancel_button);

        timer = new Timer();

        listener = new ItemDownloadCallback(this);

        pauseButton.setOnClickListener(view -> {
            // ignore clicks that come too quickly after the last one
            if (System.currentTimeMillis() - lastClickTime < 800)
                return;
            // The stamp moves only on accepted clicks. For clicks at 1000, 1500 and 1900 ms, the
            // second is dropped (500 < 800) and the third passes (900 measured from 1000).
            lastClickTime = System.currentTimeMillis();
            // Offline pages saved with the offlineUseGoogle flag are paused and resumed through
            // the OfflinePageSaver queue, not the task manager.
            if (getItem().isOfflinePage && getItem().offlineUseGoogle) {
                // Paused (3) or failed (4) pages resume straight to status 1 and are queued again
                // under the same id.
                if (getItem().status == 3 || getItem().status == 4) {
                    running = true;
                    getItem().status = 1;
                    getItem().isPerception = true;
                    OfflinePageSaver.Holder.instance.enqueue(getItem().url, getItem().path, (Activity) getContext(), getItem().id);

                } else {
                    // Pending, running or started items pause to 3 by dropping their url from the
                    // saver's queue and id map. A completed item (2) changes in neither branch.
                    if (getItem().status == 1 || getItem().status == 0 || getItem().status == 5) {
                        running = false;
                        getItem().status = 3;
                        getItem().isPerception = true;
                        OfflinePageSaver saver = OfflinePageSaver.Holder.instance;
                        String url = getItem().url;
                        saver.urlQueue.remove(url);
                        saver.downloadIds.remove(url);
                    }
                }

            } else {
                // A regular download resumes as status 5 ("started") rather than 1, and the actual
                // running state comes back later through the callback.
                if (getItem().status == 3 || getItem().status == 4) {
                    running = true;
                    getItem().status = 5;
                    getItem().isPerception = true;
                    bound = false;
                    // The activity is held weakly, so the dispatched task does not keep a closed
                    // screen alive.
                    DownloadTaskManager.dispatchDownload(new WeakReference<>((Activity) getContext()), getItem(), listener);
                    if(DownloadTaskManager.isVideoMime(getItem().mime))
                    EventBus.getDefault().post(new DownloadEvent("value_download_indicate_start"));
                } else {
                    if (getItem().status == 1 || getItem().status == 0 || getItem().status == 5) {
                        running = false;
                        getItem().status = 3;
                        getItem().isPerception = true;
                        DownloadTaskManager.cancelDownload(getItem());
                        if(DownloadTaskManager.isVideoMime(getItem().mime))
                            EventBus.getDefault().post(new DownloadEvent("value_download_indicate_pause"));
                    }
                }
            }
           // Runs after every accepted click, even when no branch changed the status, and then
           // redraws the icon and status text and refreshes the download cache.
           DownloadDatabase.Holder.INSTANCE.update(getItem());
            refreshPauseButton(getItem());
            DownloadCache.refresh(getContext(), getItem());
        });
        // Cancel removes the row for good. It stops the work, deletes the database row and tells
        // the list through removeListener if one is set.
        cancelButton.setOnClickListener(view -> {
            if (System.currentTimeMillis() - lastClickTime < 800)
                return;
            lastClickTime = System.currentTimeMillis();
            if (getItem().isOfflinePage && getItem().offlineUseGoogle) {
                running = false;
                OfflinePageSaver saver = OfflinePageSaver.Holder.instance;
                String url = getItem().url;
                saver.urlQueue.remove(url);
                saver.downloadIds.remove(url);
                DownloadDatabase.Holder.INSTANCE.delete(getItem());
                if (removeListener != null) {
                    removeListener.onRemove(getItem());
                }
                // The saved files go only after the row is deleted and the list is notified.
                OfflinePageSaver.Holder.instance.deleteDownloadDir(getItem());
            } else {
                DownloadTaskManager.deleteDownload(getItem());
                running = false;
                DownloadDatabase.Holder.INSTANCE.delete(getItem());
                if (removeListener != null) {
                    removeListener.onRemove(getItem());
                    // A failure event and cache update are sent only when a listener is set and
                    // the download had not completed.
                    if (getItem().status != 2) {
                        EventBus.getDefault().post(new DownloadEvent("value_download_indicate_failure"));
                        DownloadCache.onFailed(getContext(), getItem());
                    }
                }

                // Video downloads also post a remove event, whether or not a listener is set.
                if(DownloadTaskManager.isVideoMime(getItem().mime))
                    EventBus.getDefault().post(new DownloadEvent("value_download_indicate_remove_item"));
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Only completed downloads (status 2) take part in selection; on other rows a long press
        // is consumed and nothing happens.
        if (getItem().status == 2) {
            if (checkView != null && selectionDelegate.isSelectionEnabled() && checkView.getVisibility() == View.VISIBLE) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            setChecked(selectionDelegate.toggleSelectionForItem(item));
        }
        return true;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    /**
     * Shows the play icon for pending, paused or failed items (0, 3, 4) and the pause icon for
     * every other status. It then redraws the status text from the same item.
     */
    public final void refreshPauseButton(Download item) {
        pauseButton.setImageResource(
                item.status == 3 || item.status == 0 || item.status == 4 ?
                        R.drawable.ic_play_arrow_white_24dp : R.drawable.ic_pause_white_24dp);
        // In night mode the icon keeps its own white colour; otherwise it is tinted grey with
        // SRC_IN.
        if (ScreenshotSettings.isNightMode)
            pauseButton.clearColorFilter();
        else
            pauseButton.setColorFilter(getResources().getColor(R.color.nox_color_ff757575), PorterDuff.Mode.SRC_IN);
        updateStatusText(item.status, item.currentSize, item.indeterminate, item.remainingTime);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setItem(Download item) {
        this.item = item;
        // Selection state is restored on each bind, because rows are reused for different items.
        setChecked(selectionDelegate.isItemSelected(item));
        updateViews(item);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        // Image downloads get a 30dp icon with no left margin and a 20dp right margin, while every
        // other type gets a 20dp icon with 5dp and 25dp margins.
        if (item.mime != null && item.mime.startsWith("image")) {
            layoutParams.width = (int) getResources().getDimension(R.dimen.base30dp);
            layoutParams.height = (int) getResources().getDimension(R.dimen.base30dp);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.base20dp);
            // The url is tried before the local path; the 36dp type icon serves as both the
            // placeholder and the error image.
            if (item.url != null) {
                FaviconLoader.Holder.INSTANCE.loadUrl(item.url,
                        iconView,
                        getFileIcon(item.fileType, 36),
                        getFileIcon(item.fileType, 36)
                );
            } else if (getItem().path != null) {
                // BitmapFactory.decodeFile returns null when the file can't be decoded, leaving
                // the loader with the fallback icon.
                FaviconLoader.Holder.INSTANCE.loadModel(BitmapFactory.decodeFile(getItem().path),
                        iconView,
                        getFileIcon(item.fileType, 36),
                        getFileIcon(item.fileType, 36), 0, true, 0, 0);
            } else {
                iconView.setImageResource(getFileIcon(item.fileType, 36));
            }
        } else {
            layoutParams.width = (int) getResources().getDimension(R.dimen.base20dp);
            layoutParams.height = (int) getResources().getDimension(R.dimen.base20dp);
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.base5dp);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.base25dp);

            // Non-image icons are tinted with the light colour only in night mode, so a reused row
            // must clear the filter in day mode.
            iconView.setImageDrawable(getResources().getDrawable(getFileIcon(item.fileType, 36)));
            if (ScreenshotSettings.isNightMode)
                iconView.setColorFilter(getResources().getColor(R.color.light_normal_color), PorterDuff.Mode.SRC_IN);
            else
                iconView.clearColorFilter();
        }
        iconView.setLayoutParams(layoutParams);
        refreshPauseButton(item);

        // reattach this view to a download that is still in progress
        DownloadCallback target = DownloadTaskManager.callbacks.get(getItem().id);
        // instanceof is false for null, so an id with no live task leaves bound as it was.
        if (target instanceof DownloadCallback) {
            ((DownloadCallback) target).callbackRef = new WeakReference<>(listener);
            bound = true;
        }
        // The running flag is recomputed from the stored status on every bind.
        running = item.status == 1;
        // A new bind stops the polling of an earlier one.
        timer.cancel();
        // offline pages report no progress themselves, so poll it
        if (getItem().isOfflinePage && getItem().offlineUseGoogle && getItem().status == 1)
            try {
                timer = new Timer();
                // The first poll runs after 1000 ms and then every 300 ms. An
                // IllegalStateException from schedule is caught so the bind still completes.
                timer.schedule(
                        new DownloadProgressTask(DownloadItemView.this),
                        1000, 300);
            } catch (IllegalStateException e) {
            }
    }

    /**
     * Maps the status codes 0 to 5 to their labels; any other value leaves the previous text in
     * place. Only status 1 builds its text from size, time left and indeterminate.
     */
    public final void updateStatusText(int status, long currentSize, boolean indeterminate, long remainingTime) {
        switch (status) {
            case 0:
                statusView.setText(R.string.download_notification_pending);
                break;
            case 1:
                statusView.setText(DownloadUtils.formatDownloadProgress(this.getContext(), indeterminate, currentSize, remainingTime));
                break;
            case 2:
                statusView.setText(R.string.download_notification_completed);
                break;
            case 3:
                statusView.setText(R.string.download_notification_paused);
                break;
            case 4:
                statusView.setText(R.string.download_notification_failed);
                break;
            case 5:
                statusView.setText(R.string.download_started);
                break;
        }
    }

    /**
     * Copies progress, sizes, speed, times, path and mime into the bound item in place. Id, title
     * and url are kept.
     */
    public final void copyStateFrom(Download item) {
        getItem().progress = item.progress;
        getItem().status = item.status;
        getItem().currentSize = item.currentSize;
        getItem().totalSize = item.totalSize;
        getItem().speed = item.speed;
        getItem().finishTime = item.finishTime;
        getItem().path = item.path;
        getItem().mime = item.mime;
        getItem().updateTime = item.updateTime;
    }

    /**
     * Used for event updates, where only the bar and percentage need to change.
     */
    public final void updateProgress(Download item) {
        progressBar.setProgress(item.progress);
        percentageView.setText(item.progress + "%");
    }

    public final void updateViews(Download item) {
        // Completed items show the downloaded layout; every other status shows the progress
        // layout.
        if (item.status != 2) {
            downloadedLayout.setVisibility(GONE);
            progressLayout.setVisibility(VISIBLE);
        } else {
            downloadedLayout.setVisibility(VISIBLE);
            progressLayout.setVisibility(GONE);
        }
        filenameView.setText(item.title);
        setTitle(item.title);
        // The description always shows the total size, even while the download is still in
        // progress.
        String strSize = DownloadUtils.formatFileSize(item.totalSize);
        setDecrip(strSize);
        percentageView.setText(item.progress + "%");
        progressBar.setProgress(item.progress);
    }

    @Override
    public void onItemClick() {
        // Only completed downloads open on click.
        if (getItem().status != 2)
            return;
        File file = new File(getItem().path);
        if (getItem().isOfflinePage) {
            // Offline pages reload the first row that matches their original url (up to 100 are
            // fetched) to pick up its current path before the file check.
            List<Download> downloads = DownloadDatabase.Holder.INSTANCE.queryByOriginalUrl(getItem().originalUrl, 100);
            if (downloads.size() > 0) {
                copyStateFrom(downloads.get(0));
                file = new File(getItem().path);
            }
        }
        // A file that has vanished is treated as a stale entry instead of being opened.
        if (file.exists()) {
            ThemeUtils.openFile(getContext(), getItem());
        } else {
            // For offline pages the whole parent folder of the missing file is deleted.
            if (getItem().isOfflinePage)
                FileUtils.deleteDir(file.getParentFile());
            // The database row is deleted only when a listener is set to remove the row from the
            // list.
            if (removeListener != null) {
                removeListener.onRemove(getItem());
                DownloadDatabase.Holder.INSTANCE.delete(getItem());
            }
        }

    }

    /**
     * Picks an icon by file type: 200 to 202 share the video camera, 304, 302, 100 and 305 have
     * their own icons, and any other type gets the generic file icon. A sizePx of 24 picks the
     * 24dp drawable and any other value the 36dp one; setItem always passes 36.
     */
    public static int getFileIcon(int fileType, int sizePx) {
        switch (fileType) {
            case 200:
            case 201:
            case 202:
                return sizePx == 24 ? R.drawable.ic_videocam_24dp : R.drawable.ic_videocam_36dp;
            case 304:
                return sizePx == 24 ? R.drawable.ic_music_note_24dp : R.drawable.ic_music_note_36dp;
            case 302:
                return sizePx == 24 ? R.drawable.ic_drive_image_24dp : R.drawable.ic_drive_image_36dp;
            case 100:
                return sizePx == 24 ? R.drawable.ic_globe_24dp : R.drawable.ic_globe_36dp;
            case 305:
                return sizePx == 24 ? R.drawable.ic_drive_document_24dp : R.drawable.ic_drive_document_36dp;
        }
        return sizePx == 24 ? R.drawable.ic_drive_file_24dp : R.drawable.ic_drive_file_36dp;
    }

    /**
     * Called when a row's download is removed by cancel or by a missing file, so the owning list
     * can drop it.
     */
    public interface RemoveListener {
        void onRemove(Download download);
    }

}
