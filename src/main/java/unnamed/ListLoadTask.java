/*
 * Queries the downloads of the owner fragment's type in doInBackground, then gives that list to
 * the fragment's adapter in onPostExecute.
 */
package unnamed;

import java.util.List;

public class ListLoadTask extends BackgroundExecutor.BackgroundTask {
    public final DownloadListFragment owner;

    public ListLoadTask(DownloadListFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        List downloads = DownloadDatabase.Holder.INSTANCE.queryByType(owner.getType());
        return downloads;
    }

    @Override
    public void onPostExecute(Object result) {
        // Unchecked raw cast: the result is whatever queryByType returned.
        List downloads = (List) result;
        owner.adapter.setDataList(downloads);
    }
}
