/*
 * Saves a bookmark with a timestamp through BookmarkRepository, then hands a one-item list of it
 * to each registered listener.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.Bookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Saves bookmarks and tells its listeners which ones were updated.
 */
public class BookmarkObserver {
    public interface Listener {
        void onBookmarksRemoved(List<Bookmark> models);

        void onBookmarksUpdated(List<Bookmark> models);
    }

    public final List<Listener> listeners = new ArrayList<>();

    public void saveBookmark(Bookmark bookmark) {
        BookmarkRepository.InstanceHolder.instance.saveWithTimestamp(bookmark);
        List<Bookmark> updated = Collections.singletonList(bookmark);
        // Looping over a copy lets a listener add or remove listeners during the call without a
        // ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onBookmarksUpdated(updated);
        }
    }
}
