/*
 * Edits an existing bookmark's title, URL and parent folder, then saves through a BookmarkObserver
 * whose update callback closes the screen. The bookmark id arrives in the intent, and the record
 * and its parent are loaded from the shared BookmarkRepository. The folder row opens the folder
 * picker for a result that replaces parentId. Confirm writes the fields back, sets the depth from
 * the parent and remembers the parent as preferred. The screen finishes only when the observer
 * reports this bookmark updated, and it posts a BookmarkEvent of type 0 first.
 */
package com.ralrilor.app.browser.ui.bookmark.activity;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.widget.EmptyAlertEditText;

import java.util.List;

import unnamed.AppConfigHelper;
import unnamed.BookmarkEvent;
import unnamed.BookmarkObserver;
import unnamed.BookmarkRepository;
import unnamed.KeyboardUtils;
import unnamed.ScreenshotSettings;
import unnamed.ThemeUtils;
import unnamed.ThemedActivity;

public class BookmarkEditActivity extends ThemedActivity implements BookmarkObserver.Listener {

    private static final String LOG_TAG = BookmarkEditActivity.class.getSimpleName();

    private static final String INPUT_BOOKMARK_TAG = "BookmarkEditActivity.BookmarkId";

    /**
     * Request code for the folder picker. The folder row passes the same literal 10001, which is
     * what lets onActivityResult accept the reply.
     */
    private static final int INPUT_OR_INTENT_RESULT_CODE = 10001;

    /**
     * Package-visible so the folder picker can put the chosen folder id under this key.
     */
    static final String INPUT_OR_INTENT_RESULT_TAG = "BookmarkEditActivity.intentResultBookmarkParentId";

    public TextView confirmView;

    public TextView titleView;

    public ImageView backIcon;

    public EmptyAlertEditText titleEdit;

    public TextView folderText;

    public EmptyAlertEditText urlEdit;

    public TextView rightMenuView;

    public BookmarkObserver bookmarkPresenter;

    public RelativeLayout folderLayout;

    public int textColor;

    /**
     * Target parent folder: it starts as the bookmark's own parent and is replaced by any folder
     * chosen in the picker.
     */
    public long parentId;
    public long bookmarkId;
    public Bookmark bookmark;


    public static void start(Activity activity, long bookmarkId) {
        Intent intent = new Intent(activity, BookmarkEditActivity.class);
        intent.putExtra(INPUT_BOOKMARK_TAG, bookmarkId);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to the folder-picker request that carries data is used. A missing or
        // non-positive id keeps the current parent, since the extra defaults to 0.
        if (requestCode == INPUT_OR_INTENT_RESULT_CODE && resultCode == RESULT_OK && data != null) {
            long result = data.getLongExtra(INPUT_OR_INTENT_RESULT_TAG, 0L);
            if (result > 0) {
                parentId = result;
                Bookmark parent = BookmarkRepository.InstanceHolder.instance.findById(parentId);
                // The label changes only when the folder is found and has a name, but parentId is
                // already updated either way.
                if (parent!=null&&parent.name!=null) {
                    folderText.setText(parent.name);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_edit);
        Intent intent;
        intent = getIntent();
        bookmarkId = intent.getLongExtra(INPUT_BOOKMARK_TAG, -1);
        // A missing extra reads as -1, so an absent or non-positive id closes the screen before
        // any view is bound.
        if (bookmarkId <= 0) {
            finish();
            return;
        }
        titleEdit = findViewById(R.id.title_text);
        folderText = findViewById(R.id.folder_text);
        urlEdit = findViewById(R.id.url_text);
        folderLayout = findViewById(R.id.rl_bookmark_edit_folder);
        confirmView = findViewById(R.id.tv_bookmark_confirm);
        titleView = findViewById(R.id.tv_title);
        rightMenuView = findViewById(R.id.tv_right_menu);
        backIcon=findViewById(R.id.iv_navigation_back);
        backIcon.setVisibility(View.GONE);
        int primaryColor;

        // Tint priority is night mode first, then the enabled flag, otherwise the light text
        // color.
        if (ScreenshotSettings.isNightMode) {
            primaryColor = R.color.textcolor_main_dark;
        } else if (ScreenshotSettings.isEnabled) {
            primaryColor = R.color.default_dark_theme_text_color;
        } else {
            primaryColor = R.color.textcolor_main_light;
        }
        textColor=primaryColor;
        ThemeUtils.applyTint(this, confirmView, primaryColor, primaryColor,
                R.drawable.nox_ic_download_confirm);
        final View shadow = findViewById(R.id.shadow);
        final View scrollView = findViewById(R.id.scroll_view);
        // The shadow shows once the content scrolls down from the top and hides again at scroll
        // position 0.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
            () -> shadow.setVisibility(scrollView.getScrollY() > 0 ? View.VISIBLE : View.GONE));

        bookmarkPresenter = new BookmarkObserver();
        // Registering as a listener is what delivers onBookmarksUpdated after a save, and
        // onDestroy removes it again.
        bookmarkPresenter.listeners.add(this);

        rightMenuView.setText(R.string.cancel);
        rightMenuView.setOnClickListener(view -> finish());
        confirmView.setOnClickListener(view -> {
            BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
            Bookmark parent = repository.findById(parentId);
            // Nothing is saved unless both the chosen parent and the loaded bookmark exist and
            // neither field is empty (an empty field shows its alert). Depth is set one below
            // the parent, so a parent at depth 2 gives 3.
            if (parent!=null&&bookmark!=null&&!titleEdit.isTextEmpty()&&!urlEdit.isTextEmpty()){
                int deep=parent.deepth;
                String title = titleEdit.getTrimmedText();
                String url = urlEdit.getTrimmedText();
                bookmark.name=title;
                bookmark.url=url;
                bookmark.parentId=parentId;
                bookmark.timeModify=System.currentTimeMillis();
                bookmark.deepth=deep+1;
                bookmarkPresenter.saveBookmark(bookmark);
                AppConfigHelper.setPreferParentId(parentId);

            }
        });
        // The current parent id is passed so the picker opens on that folder, with false for the
        // create-new flag.
        folderLayout.setOnClickListener(v -> BookmarkFolderSelectActivity.startSelect(this, false, parentId, 10001));
        titleView.setText(R.string.edit_bookmark);
        BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
        bookmark = repository.findById(bookmarkId);
        // If the id has no stored bookmark the screen finishes. Otherwise the fields are filled,
        // and the folder label is set only when the parent is a folder.
        if (bookmark!=null){
            parentId=bookmark.parentId;
            titleEdit.setText(bookmark.name);
            urlEdit.setText(bookmark.url);
            Bookmark  parent = repository.findById(parentId);
            if (parent!=null&&parent.isFolder()){
                folderText.setText(parent.name);
            }
        }else {
            finish();
        }
        KeyboardUtils.showKeyboard(titleEdit);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookmarkPresenter != null) {
            bookmarkPresenter.listeners.remove(this);
        }
    }

    @Override
    public void onBookmarksRemoved(List<Bookmark> models) {
    }
    @Override
    public void onBookmarksUpdated(List<Bookmark> models) {
        // Only a single-item update matching the edited id counts, so batch updates or updates to
        // other bookmarks leave the screen open.
        if (models.size() == 1) {
            Bookmark updated = models.get(0);
            if (updated.id == bookmarkId) {
                // Type 0 is the same event type that the folder edit screen posts after a rename.
                EventBus.getDefault().post(new BookmarkEvent(updated, 0));
                finish();
            }
        }
    }
}
