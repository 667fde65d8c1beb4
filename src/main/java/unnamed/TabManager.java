package unnamed;

import com.ralrilor.app.browser.data.table.SearchHistory;

import io.objectbox.Box;

import java.util.List;

/**
 * The omnibox search history: one row per search term, newest first.
 */
public class TabManager {

    private static final TabManager INSTANCE = new TabManager();

    public static TabManager getInstance() {
        return INSTANCE;
    }

    private TabManager() {
    }

    private Box<SearchHistory> box() {
        return ThemeUtils.boxStore.boxFor(SearchHistory.class);
    }

    /**
     * Terms containing query, ignoring case.
     */
    public List<SearchHistory> findHistory(String query) {
        return box().query().contains(SearchHistoryTable.SEARCH_TERM, query)
                .orderDesc(SearchHistoryTable.SEARCH_TIME).build().find();
    }

    public List<SearchHistory> getRecentHistory() {
        return box().query().orderDesc(SearchHistoryTable.SEARCH_TIME).build().find();
    }

    /**
     * The term is unique in the store: searching it again updates its url and time.
     */
    public void saveHistory(String searchTerm, String url) {
        SearchHistory history = box().query().equal(SearchHistoryTable.SEARCH_TERM, searchTerm).build().findFirst();
        if (history == null) {
            history = new SearchHistory();
            history.searchTerm = searchTerm;
        }
        history.url = url;
        history.searchTime = System.currentTimeMillis();
        box().put(history);
    }

    public void clearHistory() {
        box().removeAll();
    }
}
