package unnamed;

import com.ralrilor.app.browser.data.table.History;

import java.util.List;

/**
 * Loads the history, newest visit first, and hands it to the panel's adapter.
 */
public class LoadHistoryTask extends BackgroundExecutor.BackgroundTask<List<History>> {
    public final HistoryPanel owner;

    public LoadHistoryTask(HistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        return HistoryStore.Holder.INSTANCE.loadAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object result) {
        owner.adapter.setHistories((List<History>) result);
    }
}
