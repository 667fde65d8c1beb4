/*
 * Deletes history for a time range through the owner's deleter and keeps the owner's deleting flag
 * set from construction until completion. After the work, it notifies the dialog and clears the
 * flag. The background result is always true.
 */
package unnamed;

/**
 * Background task which actually handles the deletion.
 */
public class HistoryDeleteTask extends BackgroundExecutor.BackgroundTask {
    public final HistoryPanel owner;

    public final TimeRangeDialog view;
    public final HistoryDeleter.TimeRange request;


    public HistoryDeleteTask(HistoryPanel owner, HistoryDeleter.TimeRange request, TimeRangeDialog view) {
        this.owner = owner;
        this.request = request;
        this.view = view;
        owner.deleting = true;
    }

    @Override
    public Object doInBackground() {
        owner.deleting = true;
        HistoryPanel.getDeleter(owner).delete(request);
        return true;
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        view.onTaskFinished();
        owner.deleting = false;
    }
}
