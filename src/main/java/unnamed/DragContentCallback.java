package unnamed;

import com.ralrilor.app.browser.ui.download.anim.DragContentView;

/**
 * produceResult is true when DownloadTaskManager reports no video task. onResult then drops the
 * download view.
 */
public class DragContentCallback extends BackgroundExecutor.BackgroundTask {

    public final DragContentView view;

    public DragContentCallback(DragContentView view) {
        this.view = view;
    }

    @Override
    public void onPostExecute(Object completeVideoTasks) {
        boolean isCompleteAll = (boolean) completeVideoTasks;
        if (isCompleteAll) DragContentView.dropDownloadView(view);
    }

    @Override
    public Object doInBackground() {
        return !DownloadTaskManager.hasVideoTask();
    }
}
