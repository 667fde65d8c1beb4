package unnamed;

import com.ralrilor.app.browser.data.table.Bookmark;

/**
 * Posted on the EventBus when bookmarks changed: type 0 a bookmark or folder was edited, 2 a
 * folder was created, 3 bookmarks were moved (bookmark is then null).
 */
public class BookmarkEvent {
    public final Bookmark bookmark;
    public final int type;

    public BookmarkEvent(Bookmark bookmark, int type) {
        this.bookmark = bookmark;
        this.type = type;
    }
}
