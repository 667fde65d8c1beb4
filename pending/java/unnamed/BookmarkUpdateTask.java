package unnamed;

import com.ralrilor.app.browser.ui.bookmark.bean.BookmarkChid;
import com.ralrilor.app.browser.ui.bookmark.compatible.BookmarkUpdateService;

import java.util.List;

/**
 * Carries List<BookmarkChid> as the generic type argument of GenericType.
 */
public class BookmarkUpdateTask extends GenericType<List<BookmarkChid>> {
    public BookmarkUpdateTask(BookmarkUpdateService service) {
    }
}
