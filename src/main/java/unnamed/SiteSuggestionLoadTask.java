package unnamed;

import java.util.List;

public class SiteSuggestionLoadTask extends BackgroundExecutor.BackgroundTask {
    public final SiteSuggestionPresenter presenter;

    public SiteSuggestionLoadTask(SiteSuggestionPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Builds the list sorted by position. The list is handed to onSuccess as its result.
     */
    @Override
    public Object doInBackground() {
        List siteSuggestions = SiteSuggestionManager.InstanceHolder.INSTANCE.getSortedSuggestions();
        return siteSuggestions;
    }

    @Override
    public void onPostExecute(Object result) {
        List siteSuggestions = (List) result;
        // result must be a List; it is stored through the presenter's manager.
        presenter.manager.putSuggestions(siteSuggestions);
    }
}
