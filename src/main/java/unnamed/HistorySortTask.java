/*
 * Deletes the selected history entries in the background. It maps each selected item to its index
 * in the displayed list, sorts the indices in descending order, posts their removal to the UI
 * thread and removes the rows from HistoryStore. The owner's deleting flag is set at the start and
 * cleared by the callback passed to removeItems, and onPostExecute clears the selection.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.History;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HistorySortTask extends BackgroundExecutor.BackgroundTask<Object> {

    public final HistoryPanel owner;

    public HistorySortTask(HistoryPanel panel) {
        this.owner = panel;
    }

    @Override public Object doInBackground() {
        owner.deleting = true;
        HistoryDeleter deleter = owner.historyDeleter;
        HistoryDeleter.LoadingCallback loadCallback = () -> owner.deleting = false;

        List<History> selected = deleter.selectedHistory.getSelected();
        List<History> historyList = deleter.historyList.getHistories();

        Integer[] removeIndices = new Integer[selected.size()];

        int index = 0;
        for (History item : selected) {
            int adapterIndex = historyList.indexOf(item);
            // An item missing from the displayed list maps to -1, which sorts last.
            if (adapterIndex < 0)
                removeIndices[index] = -1;
            else
                removeIndices[index] = adapterIndex;
            index++;
        }

        // Descending order, for example indices 2, 7, 4 become 7, 4, 2.
        Arrays.sort(removeIndices, Collections.reverseOrder());

        deleter.activity.runOnUiThread(
                () -> deleter.removeItems(removeIndices, historyList, loadCallback)
        );
        // The stored rows are removed on this background thread, possibly before the posted UI
        // removal has run. An empty selection still posts an empty removal but skips the store.
        if (selected.size() > 0) {
            HistoryStore.Holder.INSTANCE.remove(selected);
        }
        return null;
    }

    @Override public void onPostExecute(Object result) {
        owner.clearSelection();
    }

}
