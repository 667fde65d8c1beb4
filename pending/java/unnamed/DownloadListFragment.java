package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;

import java.util.List;

public class DownloadListFragment extends BaseDownloadFragment implements HistoryCallback.SelectionListener<Download> {
	@Override
	public void onDeleteClicked() {
		// The rows are removed from the database first, then from the list shown.
		List<Download> selectedItems = selectionController.getSelectedItems();
		DownloadDatabase.Holder.INSTANCE.delete(selectedItems);
		deleteDownloads(selectedItems);
		AnalyticsLogger.logNamedEvent("download_video_delete");
	}

	@Override
	public int getListPadding() {
		// Returns a string resource id.
		return R.string.download_manager_ui_empty3;
	}

	@Override
	public View createFolderDescView(LayoutInflater inflater, FrameLayout mFrameLayoutFolderDesc) {
		// With attachToRoot true, inflate returns the container rather than the inflated layout's
		// root.
		return inflater.inflate(R.layout.fragment_download_page, mFrameLayoutFolderDesc, true);
	}

	@Override
	public void setupContent() {
		// Loading is handed to TaskExecutor instead of running inline.
		TaskExecutor.execute(new LoadDownloadsTask(this));
	}

	@Override
	public DownloadAdapter createAdapter() {
		return new DownloadAdapter(getHostContext(), selectionController);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onListChanged(List<Download> result) {
	}
}
