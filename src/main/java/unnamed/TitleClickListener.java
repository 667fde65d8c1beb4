/*
 * Rebuilds the folder path from the first crumb up to the tapped one, stores it as the folder
 * view's downloadPath and reloads the folder list.
 */
package unnamed;

import android.text.TextUtils;

import com.ralrilor.app.browser.widget.choicefolder.ChooseFolderView;

import java.io.File;

/**
 * Opens the folder of the tapped crumb: the storage root's display name stands for its path.
 */
public class TitleClickListener implements TitleAdapter.OnItemClickListener {
    public final ChooseFolderView folderView;

    public TitleClickListener(ChooseFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onItemClick(int position) {
        // Rejects NO_POSITION (-1) and any position beyond the current parts.
        if (position < 0 || position >= folderView.pathParts.size()) {
            return;
        }
        String first = folderView.pathParts.get(0);
        // Crumb 0 is a display name, not a path. It maps to sdcardPath when it equals sdcardName
        // and that path is known, and to rootPath otherwise. Example: with parts [sdcardName,
        // Music, Rock], position 1 gives sdcardPath/Music.
        String path = TextUtils.equals(first, folderView.sdcardName) && folderView.sdcardPath != null
                ? folderView.sdcardPath : folderView.rootPath;
        for (int i = 1; i <= position; i++) {
            path = path + File.separator + folderView.pathParts.get(i);
        }
        folderView.downloadPath = path;
        folderView.loadFolders();
    }
}
