package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.browser.ui.bookmark.bean.BookmarkChid;
import com.ralrilor.app.browser.ui.bookmark.compatible.BookmarkUpdateService;

import java.util.List;

/**
 * Carries List<BookmarkChid> as the generic type argument of TypeToken.
 */
public class BookmarkUpdateTask extends TypeToken<List<BookmarkChid>> {
    public BookmarkUpdateTask(BookmarkUpdateService service) {
    }
}
