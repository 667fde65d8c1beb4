package unnamed;

import com.ralrilor.app.browser.data.table.History;
import com.ralrilor.app.browser.data.table.SiteSuggestion;

import java.util.List;

/**
 * Loads the history for the picker's history page and flags each entry whose url is already a
 * home page site, as LoadBookmarksTask does for bookmarks.
 */
public class LoadHistorySitesTask extends BackgroundExecutor.BackgroundTask {
    public final HistorySiteSelectFragment owner;

    public LoadHistorySitesTask(HistorySiteSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        List<History> list = HistoryStore.Holder.INSTANCE.loadAll();
        List<SiteSuggestion> suggestions = SiteSuggestionManager.InstanceHolder.INSTANCE.getSortedSuggestions();
        for (History history : list) {
            for (SiteSuggestion suggestion : suggestions) {
                if (history.url.equals(suggestion.url)) {
                    history.onHomePageSite = true;
                    break;
                }
            }
        }
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object data) {
        List<History> histories = (List<History>) data;
        ((SiteSuggestionAdapter) owner.adapter).setHistories(histories);
        owner.showEmptyView(histories.isEmpty());
    }
}
