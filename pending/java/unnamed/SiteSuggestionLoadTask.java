package unnamed;

import java.util.List;

public class SiteSuggestionLoadTask extends BackgroundExecutor.BackgroundTask {
    public final SiteSuggestionPresenter presenter;

    public SiteSuggestionLoadTask(SiteSuggestionPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Builds the list sorted with compareItems. The list is handed to onSuccess as its result.
     */
    @Override
    public Object doInBackground() {
        List siteSuggestions = DownloadManager.InstanceHolder.INSTANCE.queryBuilder()
                .a(DownloadManager::compareItems)
                .b().d();
        return siteSuggestions;
    }

    @Override
    public void onSuccess(Object result) {
        List siteSuggestions = (List) result;
        // result must be a List; it is stored through the presenter's manager.
        presenter.manager.putSuggestions(siteSuggestions);
    }
}
