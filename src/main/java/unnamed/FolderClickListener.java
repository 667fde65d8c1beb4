/*
 * Click handler that moves a ChooseFolderView one directory up and then reloads its folder list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.ralrilor.app.browser.widget.choicefolder.ChooseFolderView;

import java.io.File;

public class FolderClickListener implements View.OnClickListener {

	public final ChooseFolderView folderView;

	public FolderClickListener(ChooseFolderView folderView) {
		this.folderView = folderView;
	}

	@Override
	public void onClick(View view) {
		// At the root or sdcard path there is no parent to go to, so the path is set to the
		// literal start_path instead.
		if (TextUtils.equals(folderView.downloadPath, folderView.rootPath)
				|| TextUtils.equals(folderView.downloadPath, folderView.sdcardPath)) {
			folderView.downloadPath = "start_path";
		} else {
			File mCurrentFile = new File(folderView.downloadPath);
			// The path changes only if both the current directory and its parent exist; otherwise
			// the same folder is reloaded.
			if (mCurrentFile.exists() && mCurrentFile.getParentFile() != null && mCurrentFile.getParentFile().exists())
				folderView.downloadPath = mCurrentFile.getParentFile().getPath();
		}
		folderView.loadFolders();
	}
}
