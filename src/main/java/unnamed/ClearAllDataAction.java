/*
 * Confirm handler for the clear-data dialog: logs the click, clears the activity's data, refreshes
 * tabs, empties history and tab history, then toasts success.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;

public class ClearAllDataAction {
    public MainActivity activity;

    public ClearAllDataAction(MainActivity activity) {
        this.activity = activity;
    }

    public void confirm(BottomDialog dialog, View view) {
        AnalyticsLogger.logClickOmniboxClearDataConfirm();
        activity.clearAllData();
        activity.onTabsChanged();
        //清除历史记录
        HistoryStore.Holder.INSTANCE.clear();
        TabManager.getInstance().clearHistory();
        ToastUtils.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.clear_all_tab_success),
                Toast.LENGTH_SHORT);
        // The dialog is dismissed last, so it stays up until every clear step has returned.
        dialog.dismiss();
    }
}
