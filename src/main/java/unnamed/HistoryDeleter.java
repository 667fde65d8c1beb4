package unnamed;

import android.app.Activity;

import com.ralrilor.app.browser.data.table.History;

import java.util.Calendar;
import java.util.List;

/**
 * Removes history entries: the selected ones (with HistorySortTask) or all visited within a time
 * range.
 */
public class HistoryDeleter {
    public enum TimeRange {
        ONE_HOUR,
        TODAY,
        ALL
    }

    public interface LoadingCallback {
        void onLoaded();
    }

    public final HistoryAdapter historyList;
    public final HistoryCallback<History> selectedHistory;
    public final Activity activity;

    public HistoryDeleter(HistoryAdapter historyList, HistoryCallback<History> selectedHistory, Activity activity) {
        this.historyList = historyList;
        this.selectedHistory = selectedHistory;
        this.activity = activity;
    }

    /**
     * Removes the rows at the given indices (highest first; -1 is skipped) from the shown list.
     */
    public void removeItems(Integer[] indices, List<History> list, LoadingCallback callback) {
        for (Integer index : indices) {
            if (index != null && index >= 0 && index < list.size()) {
                list.remove((int) index);
                historyList.notifyItemRemoved(index);
            }
        }
        if (callback != null) {
            callback.onLoaded();
        }
    }

    /**
     * Deletes the entries visited within the range from the store, then shows what is left.
     * Runs on a background thread.
     */
    public void delete(TimeRange range) {
        if (range == TimeRange.ALL) {
            HistoryStore.Holder.INSTANCE.clear();
        } else {
            long since;
            if (range == TimeRange.ONE_HOUR) {
                since = System.currentTimeMillis() - 60 * 60 * 1000L;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                since = calendar.getTimeInMillis();
            }
            HistoryStore.Holder.INSTANCE.removeVisitedSince(since);
        }
        List<History> left = HistoryStore.Holder.INSTANCE.loadAll();
        activity.runOnUiThread(() -> historyList.setHistories(left));
    }
}
