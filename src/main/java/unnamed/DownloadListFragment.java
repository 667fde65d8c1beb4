/*
 * A download-list page fragment. It reads its file type from its arguments and loads its list on
 * BackgroundExecutor through ListLoadTask. On delete, it removes the selected downloads through
 * DownloadDatabase and deleteDownloads, then logs an analytics event.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;

import java.util.List;

public class DownloadListFragment extends BaseDownloadFragment implements HistoryCallback.SelectionListener<Download> {
	public static final String KEY_TYPE = "type";

	/**
	 * The file type of the page's tab: 100, 200 or 300.
	 */
	public int getType() {
		// A missing arguments Bundle and a missing key both give 300.
		return getArguments() == null ? 300 : getArguments().getInt(KEY_TYPE, 300);
	}

	@Override
	public void onDeleteClicked() {
		// The selection is read once, and the same list feeds both deletions, so they act on the
		// same items.
		List<Download> selectedItems = selectionController.getSelected();
		DownloadDatabase.Holder.INSTANCE.delete(selectedItems);
		deleteDownloads(selectedItems);
		AnalyticsLogger.logNamedEvent("download_video_delete");
	}

	@Override
	public int getListPadding() {
		// Returns a string resource id for the empty-list text, not a pixel padding.
		return R.string.download_manager_ui_empty3;
	}

	@Override
	public View createFolderDescView(LayoutInflater inflater, FrameLayout mFrameLayoutFolderDesc) {
		// With attachToRoot true, inflate returns the parent FrameLayout rather than the inflated
		// layout's root view.
		return inflater.inflate(R.layout.fragment_download_page, mFrameLayoutFolderDesc, true);
	}

	@Override
	public void setupContent() {
		// The list is loaded off the calling thread by handing ListLoadTask to BackgroundExecutor.
		BackgroundExecutor.execute(new ListLoadTask(this));
	}

	@Override
	public DownloadAdapter createAdapter() {
		return new DownloadAdapter(getContext(), selectionController);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSelectionChanged(List<Download> result) {
	}
}
