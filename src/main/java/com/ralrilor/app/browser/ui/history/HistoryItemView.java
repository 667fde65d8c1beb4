package com.ralrilor.app.browser.ui.history;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.data.table.History;
import com.ralrilor.app.browser.ui.MainActivity;

import unnamed.DownloadDatabase;
import unnamed.FaviconLoader;
import unnamed.HistoryStore;
import unnamed.ScreenshotSettings;

public class HistoryItemView extends unnamed.HistoryItemView<History>{


    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onItemClick() {
        History husc = getItem();
        // The visit time is updated and stored only when ScreenshotSettings.isIncognito is false;
        // the URL opens in both cases.
        if(!ScreenshotSettings.isIncognito){
            husc.lastVisitTime = System.currentTimeMillis();
            HistoryStore.Holder.INSTANCE.update(husc);
        }

        MainActivity.openUrl(getContext(),husc.url);
    }

    @Override
    public void setItem(History item) {
        this.item = item;
        // The checked state comes from the shared selection set, so rebound rows keep their
        // selection.
        setChecked(selectionDelegate.selectedItems.contains(item));
        if (item.url.startsWith("file:///")) {
            String url = item.url.substring(7);
            Download download = DownloadDatabase.Holder.INSTANCE.findByPath(url);
            if(download != null) {
                // The 36 dp type icon is passed for both fallback images.
                FaviconLoader.Holder.INSTANCE.loadUrl(
                        item.url,
                        iconView,
                        getFileIconResource(download.fileType, 36),
                        getFileIconResource(download.fileType, 36));
            } else {
                FaviconLoader.Holder.INSTANCE.loadUrl(
                        item.url,
                        iconView,
                        R.drawable.ic_drive_file_36dp,
                        R.drawable.ic_drive_file_36dp);
            }
        } else {
            FaviconLoader.Holder.INSTANCE.loadImageWithSize(
                    item.favicon,
                    item.url,
                    iconView,
                    R.drawable.ic_home_logo_grey);
        }
    }

    /**
     * Maps a file type code to an icon. A size of 24 picks the 24 dp drawable and any other size
     * picks the 36 dp one. Codes 200, 201 and 202 share the videocam icon, and unlisted codes get
     * the generic file icon, so (999, 36) returns ic_drive_file_36dp.
     */
    public static int getFileIconResource(int type, int size) {
        switch (type) {
            case 304:
                return size == 24 ? R.drawable.ic_music_note_24dp : R.drawable.ic_music_note_36dp;
            case 302:
                return size == 24 ? R.drawable.ic_drive_image_24dp : R.drawable.ic_drive_image_36dp;
            case 200:
            case 201:
            case 202:
                return size == 24 ? R.drawable.ic_videocam_24dp : R.drawable.ic_videocam_36dp;
            case 305:
                return size == 24 ? R.drawable.ic_drive_document_24dp : R.drawable.ic_drive_document_36dp;
            case 100:
                return size == 24 ? R.drawable.ic_globe_24dp : R.drawable.ic_globe_36dp;
        }
        return size == 24 ? R.drawable.ic_drive_file_24dp : R.drawable.ic_drive_file_36dp;
    }
}
