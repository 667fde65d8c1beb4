/*
 * Drives the bookmark screen's list for one folder at a time, held in currentFolderId. The
 * constructor wires the toolbar, the empty view, the bottom move, edit and delete buttons and the
 * selection delegate, then registers on the EventBus and loads the folder. Folder changes, deletes
 * and every BookmarkEvent go through refresh, which reloads the title and the adapter's rows from
 * BookmarkRepository. Move and edit open other activities and clear the selection; their saves
 * come back as BookmarkEvents. destroy must be called to unregister from the EventBus and detach
 * the adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.ui.bookmark.BookMarkItemView;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkEditActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkFolderEditActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkFolderSelectActivity;
import com.ralrilor.app.browser.widget.selection.SelectableListLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark screen's list: the current folder's folders and bookmarks. A folder opens in the
 * list, a bookmark in the browser. A long press selects; selected items can be moved, edited (one)
 * or deleted. The toolbar's right menu creates a folder here.
 */
public class BookmarkController implements HistoryCallback.SelectionListener<Bookmark> {
    public final BookmarkActivity activity;
    public final SelectableListLayout<Bookmark> listLayout;
    public final HistoryCallback<Bookmark> selectionDelegate = new HistoryCallback<>();
    public final BookmarkAdapter adapter;
    public final TextView titleView;
    public final TextView rightMenuView;
    public final View backView;
    /**
     * Id of the folder whose children are shown; the title, new folders and moves all start from
     * it.
     */
    public long currentFolderId;

    public BookmarkController(BookmarkActivity activity, SelectableListLayout<Bookmark> listLayout) {
        this.activity = activity;
        this.listLayout = listLayout;
        BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
        Bookmark root = repository.getDefaultBookmark();
        // Falls back to id 1 when the repository gives no default bookmark.
        currentFolderId = root != null ? root.id : 1L;

        selectionDelegate.observers.addObserver(this);
        listLayout.setupToolbar(R.layout.layout_toolbar, selectionDelegate, true);
        // The day icon is used only when both night mode and the screenshot flag are off;
        // otherwise the night icon.
        listLayout.setEmptyView(activity.getResources().getDrawable(
                !ScreenshotSettings.isNightMode && !ScreenshotSettings.isEnabled
                        ? R.drawable.icon_bookmarks_empty
                        : R.drawable.icon_bookmarks_empty_night),
                R.string.bookmark_no_result, 0);
        adapter = new BookmarkAdapter();
        listLayout.attachAdapter(adapter);

        View toolbar = listLayout.getToolbarStub();
        titleView = toolbar.findViewById(R.id.tv_title);
        rightMenuView = toolbar.findViewById(R.id.tv_right_menu);
        backView = toolbar.findViewById(R.id.iv_navigation_back);
        rightMenuView.setText(R.string.c9_new_folder);
        // The new folder is created inside the folder shown now.
        rightMenuView.setOnClickListener(v -> BookmarkFolderEditActivity.startCreate(activity, currentFolderId, true));
        backView.setOnClickListener(v -> {
            // In the root folder navigateUp returns false, so the toolbar back closes the screen.
            if (!navigateUp()) {
                activity.finish();
            }
        });

        selectionDelegate.setSelectionModeListener(listLayout::setBottomLayoutVisiable);
        listLayout.setBottomItemMode(SelectableListLayout.BottomOperateMode.ALL);
        listLayout.getLeftOperate().setText(R.string.c9_move);
        listLayout.getCenterOperate().setText(R.string.c9_edit);
        listLayout.getRightOperate().setText(R.string.bookmark_item_delete);
        listLayout.setLeftClickListener(v -> {
            List<Bookmark> selected = selectionDelegate.getSelected();
            if (selected.isEmpty()) {
                return;
            }
            // Only ids are passed on; for example, three selected items give a three-element
            // array, moved out of the current folder.
            long[] ids = new long[selected.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = selected.get(i).id;
            }
            BookmarkFolderSelectActivity.startMove(activity, ids, currentFolderId);
            selectionDelegate.clearSelection();
        }).setCenterClickListener(v -> {
            List<Bookmark> selected = selectionDelegate.getSelected();
            // Edit works on exactly one item; with none or several selected the click does
            // nothing, matching the enabled state set below.
            if (selected.size() != 1) {
                return;
            }
            Bookmark bookmark = selected.get(0);
            // Folders and bookmarks open different editors.
            if (bookmark.isFolder()) {
                BookmarkFolderEditActivity.startModify(activity, bookmark.id, false);
            } else {
                BookmarkEditActivity.start(activity, bookmark.id);
            }
            selectionDelegate.clearSelection();
        }).setRightClickListener(v -> {
            List<Bookmark> selected = selectionDelegate.getSelected();
            // Deletes every selected item, then reloads at once instead of waiting for an event.
            BookmarkRepository.InstanceHolder.instance.delete(selected);
            selectionDelegate.clearSelection();
            refresh();
        }).setCancelClickListener(v -> selectionDelegate.clearSelection())
                .setOnSelectionStateChangeListener(selected -> {
                    // Edit is enabled only for a single selection, and the toolbar uses its check
                    // mode while selection is active.
                    listLayout.getCenterOperate().setEnabled(selected.size() == 1);
                    listLayout.setToolbarMode(selectionDelegate.isSelectionEnabled()
                            ? SelectableListLayout.ToolbarMode.CHECK
                            : SelectableListLayout.ToolbarMode.NORMAL);
                });

        // Undone in destroy; onBookmarkEvent then refreshes on the main thread.
        EventBus.getDefault().register(this);
        refresh();
    }

    /**
     * Shows the current folder's content again, from the store.
     */
    public void refresh() {
        BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
        Bookmark folder = repository.findById(currentFolderId);
        // The root folder and folders without a name show the generic bookmarks title.
        titleView.setText(folder != null && !folder.isRoot && folder.name != null
                ? folder.name : activity.getString(R.string.menu_bookmarks));
        // setBookmarks copies the list, so a null result shows an empty list.
        adapter.setBookmarks(repository.getChildBookmarks(currentFolderId));
    }

    public void openFolder(Bookmark folder) {
        currentFolderId = folder.id;
        refresh();
    }

    /**
     * Goes to the parent folder; false in the root folder.
     */
    public boolean navigateUp() {
        BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
        Bookmark folder = repository.findById(currentFolderId);
        // A folder missing from the repository is treated like the root, so back closes the
        // screen.
        if (folder == null || folder.isRoot) {
            return false;
        }
        currentFolderId = folder.parentId;
        refresh();
        return true;
    }

    /**
     * Back leaves selection mode first, then goes up one folder; false when the screen may close.
     */
    public boolean handleBackPressed() {
        // Leaving selection mode returns true, so the screen stays open.
        if (selectionDelegate.isSelectionEnabled()) {
            selectionDelegate.clearSelection();
            return true;
        }
        return navigateUp();
    }

    public void onForgetPassword() {
        selectionDelegate.clearSelection();
        refresh();
    }

    public void pause() {
        // Every change is saved when it is made; nothing is kept back.
    }

    public void destroy() {
        // The check lets destroy run even when the controller is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        selectionDelegate.observers.removeObserver(this);
        listLayout.detachAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookmarkEvent(BookmarkEvent event) {
        refresh();
    }

    @Override
    public void onSelectionChanged(List<Bookmark> selectedItems) {
    }

    public class BookmarkAdapter extends RecyclerView.Adapter<SelectableViewHolder<Bookmark>> {
        public final List<Bookmark> bookmarks = new ArrayList<>();

        /**
         * Replaces the rows with a copy of items; null leaves the list empty.
         */
        public void setBookmarks(List<Bookmark> items) {
            bookmarks.clear();
            if (items != null) {
                bookmarks.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public SelectableViewHolder<Bookmark> onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringHelper.inflate(parent, R.layout.item_bookmark_view, parent, false);
            return new SelectableViewHolder<>(view, selectionDelegate);
        }

        @Override
        public void onBindViewHolder(SelectableViewHolder<Bookmark> holder, int position) {
            Bookmark bookmark = bookmarks.get(position);
            holder.bind(bookmark);
            BookMarkItemView view = (BookMarkItemView) holder.selectableView;
            view.setTitle(bookmark.name);
            // Folders show no description and open in this list on a normal click; bookmarks show
            // their URL and get no normal click listener here.
            if (bookmark.isFolder()) {
                view.setDecrip(null);
                view.iconView.setImageResource(R.drawable.c9_folder);
                view.setNormalClickListener(v -> openFolder(bookmark));
            } else {
                view.setDecrip(bookmark.url);
                view.iconView.setImageResource(R.drawable.ic_globe_24dp);
                view.setNormalClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return bookmarks.size();
        }
    }
}
