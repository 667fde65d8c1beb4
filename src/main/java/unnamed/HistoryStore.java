package unnamed;

import com.ralrilor.app.browser.data.table.History;

import io.objectbox.Box;

import java.util.List;

/**
 * The browsing history in the ObjectBox store: one row per url, with its visit count and last
 * visit time.
 */
public class HistoryStore {

    public static class Holder {
        public static final HistoryStore INSTANCE = new HistoryStore();
    }

    private HistoryStore() {
    }

    private Box<History> box() {
        return ThemeUtils.boxStore.boxFor(History.class);
    }

    /**
     * Counts a visit of url: the row for url gets one more visit and the current time, or is
     * created with one visit.
     */
    public void recordVisit(String url) {
        long now = System.currentTimeMillis();
        History history = findByUrl(url);
        if (history == null) {
            history = new History(url, null, 1, now);
        } else {
            history.visitCount++;
            history.lastVisitTime = now;
        }
        box().put(history);
    }

    public void updateTitle(String url, String title) {
        History history = findByUrl(url);
        if (history != null) {
            history.title = title;
            box().put(history);
        }
    }

    public History findByUrl(String url) {
        return box().query().equal(HistoryTable.URL, url).build().findFirst();
    }

    public void update(History history) {
        box().put(history);
    }

    public void remove(List<History> histories) {
        box().remove(histories);
    }

    public void clear() {
        box().removeAll();
    }

    /** Every entry, the latest visit first. */
    public List<History> loadAll() {
        return box().query().orderDesc(HistoryTable.LAST_VISIT_TIME).build().find();
    }

    /** Removes the entries last visited at or after time. */
    public void removeVisitedSince(long time) {
        box().query().greater(HistoryTable.LAST_VISIT_TIME, time - 1).build().remove();
    }
}
