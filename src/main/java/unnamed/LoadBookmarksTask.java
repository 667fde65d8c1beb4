/*
 * Loads recent URL bookmarks in the background and flags each one whose URL matches a sorted site
 * suggestion. It then hands the list to the fragment's adapter and shows or hides the empty view.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.data.table.SiteSuggestion;

import java.util.List;

public class LoadBookmarksTask extends BackgroundExecutor.BackgroundTask {
    public final SiteSuggestionSelectFragment owner;
    public LoadBookmarksTask(SiteSuggestionSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        List<Bookmark> list = BookmarkRepository.InstanceHolder.instance
                .getRecentUrlBookmarks();
        List<SiteSuggestion> suggestions = SiteSuggestionManager.InstanceHolder.INSTANCE
                .getSortedSuggestions();
        // The nested scan makes at most bookmarks × suggestions comparisons; with 20 bookmarks and
        // 8 suggestions that is 160. break stops at the first match, and a null bookmark url would
        // throw.
        for (Bookmark bookmark : list) {
            for (SiteSuggestion suggestion : suggestions) {
                if (bookmark.url.equals(suggestion.url)) {
                    bookmark.onHomePageSite = true;
                    break;
                }
            }
        }
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object data) {
        SiteSuggestionAdapter adapter = (SiteSuggestionAdapter) owner.adapter;
        List<Bookmark> bookmarks = (List<Bookmark>) data;
        adapter.setData(bookmarks);
        // A null list still reaches setData; only the empty-view update is skipped.
        if(bookmarks != null){
            owner.showEmptyView(bookmarks.size() == 0);
        }
    }

}
