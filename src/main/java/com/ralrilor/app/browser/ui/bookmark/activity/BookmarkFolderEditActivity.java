/*
 * Creates a new bookmark folder under a given parent or renames an existing one, chosen by a
 * boolean extra. startCreate passes the parent id and startModify passes the folder id, and
 * onCreate reads both with a default of 0. In rename mode it pre-fills the name, and it shows the
 * keyboard in both modes. Confirm saves through the shared BookmarkRepository, posts a
 * BookmarkEvent (type 2 for a new folder, 0 for a rename) and always closes the screen.
 */
package com.ralrilor.app.browser.ui.bookmark.activity;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.widget.EmptyAlertEditText;

import unnamed.BookmarkEvent;
import unnamed.BookmarkRepository;
import unnamed.KeyboardUtils;
import unnamed.ThemedActivity;

public class BookmarkFolderEditActivity extends ThemedActivity {

    private static final String INTENT_MODIFY_BOOKMARK_ID = "intentModifyBookmarkId";

    private static final String INTENT_CREATE_PARENT_ID = "intentCreateParentId";

    private static final String INTENT_IS_CREATE_NEW_FOLDER = "intentIsCreateFolder";

    public TextView titleView, confirmView, cancelView;
    public EmptyAlertEditText titleEdit;

    public long modifyBookmarkId;

    public long createParentId;

    public boolean isCreateFolder;

    public static void startCreate(Activity activity, long parentId, boolean isCreateFolder) {
        Intent intent = new Intent(activity, BookmarkFolderEditActivity.class);
        intent.putExtra(INTENT_CREATE_PARENT_ID, parentId);
        intent.putExtra(INTENT_IS_CREATE_NEW_FOLDER, isCreateFolder);
        activity.startActivity(intent);
    }

    public static void startModify(Activity activity, long bookmarkId, boolean isCreateFolder) {
        Intent intent = new Intent(activity, BookmarkFolderEditActivity.class);
        intent.putExtra(INTENT_MODIFY_BOOKMARK_ID, bookmarkId);
        intent.putExtra(INTENT_IS_CREATE_NEW_FOLDER, isCreateFolder);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_folder_edit);

        Intent intent = getIntent();
        modifyBookmarkId = intent.getLongExtra(INTENT_MODIFY_BOOKMARK_ID, 0);
        createParentId = intent.getLongExtra(INTENT_CREATE_PARENT_ID, 0);
        isCreateFolder = intent.getBooleanExtra(INTENT_IS_CREATE_NEW_FOLDER, false);
        titleView= findViewById(R.id.tv_addedit_title);
        cancelView=findViewById(R.id.tv_addedit_cancel);
        TextView addEditTitle=findViewById(R.id.parent_folder);
        TextView tipsTitle=findViewById(R.id.tv_tips_parent_folder);
        titleEdit= findViewById(R.id.folder_title);
        confirmView=findViewById(R.id.tv_addedit_folder_confirm);
        titleView.setText(R.string.bookmark_action_bar_edit_folder);
        // In rename mode the stored name is shown for editing, and a missing record or empty name
        // leaves the field blank.
        if (!isCreateFolder) {
            BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
            Bookmark bookmark = repository.findById(modifyBookmarkId);
            if (bookmark!=null&&!TextUtils.isEmpty(bookmark.name)) {
                titleEdit.setText(bookmark.name);
            }
        }
        cancelView.setOnClickListener(v -> finish());
        confirmView.setOnClickListener(v -> {
            String title = titleEdit.getTrimmedText();
            // The mode is fixed at launch, so the same button either inserts a folder or renames
            // one.
            if (isCreateFolder) {
                BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
                Bookmark parent = repository.findById(createParentId);
                // Without a stored parent nothing is created, but the screen still finishes below.
                if (parent!=null) {
                    // The pre-increment gives the folder a depth one below its parent, so a parent
                    // at depth 1 yields 2. It also raises the depth field on the parent object in
                    // memory.
                    Bookmark bookmark = new Bookmark(title, System.currentTimeMillis(), null, System.currentTimeMillis(),
                            "folder", ++parent.deepth, createParentId, false);
                    repository.saveWithTimestamp(bookmark);
                    // Type 2 is the event the folder picker listens for to reload its list, so a
                    // folder made from there appears at once.
                    EventBus.getDefault().post(new BookmarkEvent(bookmark,2));
                }
            } else {
                BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
                // The row is re-read from the repository, and only its name is changed before it
                // is saved.
                Bookmark bookmark = repository.findById(modifyBookmarkId);
                if (bookmark!=null) {
                    bookmark.name = title;
                   repository.saveWithTimestamp(bookmark);
                   EventBus.getDefault().post(new BookmarkEvent(bookmark,0));
                }
            }
            finish();
        });
        KeyboardUtils.showKeyboard(titleEdit);
    }
}
