/*
 * Lets the user browse the bookmark folder tree and confirm one folder, either to return it as an
 * activity result or to move a set of bookmarks into it. Opening a folder pushes the current id
 * onto folderStack. Going up pops that stack, or climbs to the stored parent of the current folder
 * when the stack is empty. refreshFolder reloads the name, the up-button state and the subfolder
 * list for currentFolderId, and it runs again whenever a type 2 BookmarkEvent arrives, such as
 * after a folder is created from this screen.
 */
package com.ralrilor.app.browser.ui.bookmark.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Bookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsLogger;
import unnamed.BookmarkEvent;
import unnamed.BookmarkRepository;
import unnamed.AppConfigHelper;
import unnamed.StringHelper;
import unnamed.ScreenshotSettings;
import unnamed.ThemeUtils;
import unnamed.ThemedActivity;

public class BookmarkFolderSelectActivity extends ThemedActivity implements AdapterView.OnItemClickListener {

    private static final String INTENT_IS_CREATE_NEW_FOLDER = "intentIsCreateNew";

    /**
     * Extra holding the folder to open first. Both launch paths fill it, and a missing or
     * non-positive value closes the screen.
     */
    private static final String INTENT_PARENT_ID_FOLDER_SELECT = "intentParentIdFolderSelect";
    private static final String INTENT_MOVE_BOOKMARK_IDS = "intentMoveBookmarkIds";
    private static final String INTENT_MOVE_BOOKMARK = "intentIsMoveBookmark";

    public FolderAdapter adapter;
    public ImageView upButton;
    public TextView currentFolderName;
    public TextView cancelView, confirmView, createFolderView;
    public ListView folderList;

    public long currentFolderId;
    /**
     * Ids to move in move mode, read from the intent and handed unchanged to the repository on
     * confirm.
     */
    public long[] moveBookmarkIds;
    public boolean isMove;

    /**
     * Folders left by opening a subfolder, most recent on top. navigateUp pops these before
     * falling back to parent links.
     */
    public Stack<Long> folderStack = new Stack<>();

    /**
     * Launched for a result so the caller's onActivityResult receives the chosen id. Move mode is
     * never set on this path.
     */
    public static void startSelect(Activity activity, boolean isCreateNew, long currentFolderId, int requestId) {
        Intent intent = new Intent(activity, BookmarkFolderSelectActivity.class);
        intent.putExtra(INTENT_PARENT_ID_FOLDER_SELECT, currentFolderId);
        intent.putExtra(INTENT_IS_CREATE_NEW_FOLDER, isCreateNew);
        activity.startActivityForResult(intent, requestId);
    }

    @Override
    public void onBackPressed() {
        // Back first walks up the folder tree and closes the screen only when navigateUp reports
        // nothing left to climb.
        if (!navigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_folder_select);
        Intent intent = getIntent();
        boolean isCreateNewFolder = intent.getBooleanExtra(INTENT_IS_CREATE_NEW_FOLDER, false);
        currentFolderId = intent.getLongExtra(INTENT_PARENT_ID_FOLDER_SELECT, 0);
        isMove = intent.getBooleanExtra(INTENT_MOVE_BOOKMARK, false);
        moveBookmarkIds = intent.getLongArrayExtra(INTENT_MOVE_BOOKMARK_IDS);

        // Move mode also needs at least one id, so an empty id array closes the screen too.
        if (currentFolderId <= 0 || (isMove && moveBookmarkIds.length == 0)) {
            finish();
            return;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        TextView title = findViewById(R.id.tv_title_choose_folder);
        title.setText(R.string.bookmark_choose_folder);

        folderList = findViewById(R.id.bookmark_folder_list);
        folderList.setOnItemClickListener(this);

        adapter = new FolderAdapter(this);
        folderList.setAdapter(adapter);
        currentFolderName = findViewById(R.id.tv_name_current_folder);
        upButton = findViewById(R.id.iv_return_upper_level);
        createFolderView = findViewById(R.id.tv_create_new_folder);
        confirmView = findViewById(R.id.tv_choose_folder_ok);
        cancelView = findViewById(R.id.tv_cancel_choose_folder);
        int primaryColor,accentColor;
        // Night mode wins, then the enabled flag. The light fallback uses a different primary
        // color from the edit screen and 0 as the accent.
        if (ScreenshotSettings.isNightMode) {
            primaryColor = R.color.textcolor_main_dark;
        } else if (ScreenshotSettings.isEnabled) {
            primaryColor = R.color.default_dark_theme_text_color;
        } else {
            primaryColor = R.color.nox_feed_color_ff333333;
        }
        if (ScreenshotSettings.isNightMode) {
            accentColor = R.color.textcolor_main_dark;
        } else if (ScreenshotSettings.isEnabled) {
            accentColor = R.color.default_dark_theme_text_color;
        } else {
            accentColor = 0;
        }
        ThemeUtils.applyTint(this, createFolderView, primaryColor, accentColor,
                R.drawable.nox_ic_download_newfolder);

        ThemeUtils.applyTint(this, confirmView, primaryColor, accentColor,
                R.drawable.nox_ic_download_confirm);

        View shadow = findViewById(R.id.shadow);
        int padding = getResources().getDimensionPixelSize(R.dimen.base64dp);
        // The shadow is shown while the first visible row sits less than base64dp pixels from the
        // top of the list, and nothing changes while the list has no rows.
        folderList.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (folderList.getChildCount() < 1) return;
            int top = folderList.getChildAt(0).getTop();
            shadow.setVisibility(top < padding ? View.VISIBLE : View.GONE);
        });

        cancelView.setOnClickListener(view -> finish());
        upButton.setOnClickListener(view -> navigateUp());
        confirmView.setOnClickListener(view -> {
            // The folder is saved as preferred in both modes, before the result or the move is
            // handled.
            AppConfigHelper.setPreferParentId(currentFolderId);
            if(isMove){
                // In move mode the bookmarks are moved directly and a type 3 event is posted with
                // no bookmark. No activity result is set here, which matches the plain
                // startActivity call in startMove.
                BookmarkRepository.InstanceHolder.instance.moveBookmarks(moveBookmarkIds, currentFolderId);
                EventBus.getDefault().post(new BookmarkEvent(null, 3));
            }else {
                Intent result = new Intent();
                result.putExtra(BookmarkEditActivity.INPUT_OR_INTENT_RESULT_TAG, currentFolderId);
                setResult(RESULT_OK, result);
            }
            // Depth analytics are logged for the confirmed folder only when it exists, and depths
            // above 2 log nothing.
            Bookmark bookmark=BookmarkRepository.InstanceHolder.instance.findById(currentFolderId);
            if (bookmark != null) {
                int deep = bookmark.deepth; //文件夹当前层级
                if (deep == 0) { //一级目录（收藏根目录下）
                    AnalyticsLogger.logEventWithAction("book_mark_folder_deep_first_level",null);

                } else if (deep == 1) { //二级目录
                    AnalyticsLogger.logEventWithAction("book_mark_folder_deep_second_level",null);

                } else if (deep == 2) { //三级目录
                    AnalyticsLogger.logEventWithAction("book_mark_folder_deep_third_level",null);

                }
            }
            finish();
        });

        createFolderView.setOnClickListener(view -> {
            AnalyticsLogger.logEventWithAction("bookmark_add_folder",null);
            // The new folder is created under the folder being viewed, and its type 2 event
            // triggers the refresh subscriber here.
            BookmarkFolderEditActivity.startCreate(BookmarkFolderSelectActivity.this, currentFolderId, true);
        });

        refreshFolder();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are read by position because getItemId returns only the position. Taps on rows
        // that are not folders are ignored.
        Bookmark bookmark = (Bookmark) parent.getItemAtPosition(position);
        if (!bookmark.isFolder()) {
            return;
        }
        // The folder being left is pushed first so navigateUp can return to it.
        folderStack.push(currentFolderId);
        currentFolderId = bookmark.id;
        refreshFolder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciverEvent(BookmarkEvent event) {
        if(event.type==2){
            refreshFolder();
        }
    }

    public boolean navigateUp() {
        // Stack history comes first. For example, after opening A and then B from the start
        // folder, two Up presses return to A and then to the start folder.
        if (!folderStack.isEmpty()) {
            Long id = folderStack.pop();
            if (id != null) {
                currentFolderId = id;
                refreshFolder();
                return true;
            }
        } else if (currentFolderId != 1L) {
            BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
            Bookmark folder = repository.findById(currentFolderId);
            if (folder!=null) {
                currentFolderId = folder.parentId;
                refreshFolder();
            }
            return true;
        }
        // Back falls through to closing the screen only at id 1 with an empty stack.
        return false;
    }

    public final void refreshFolder() {
        // The up button's visibility is set before the lookup, so it updates even if the folder
        // record is missing and the rest is skipped.
        upButton.setVisibility(BookmarkRepository.InstanceHolder.instance.isRootFolder(currentFolderId) ? View.GONE : View.VISIBLE);
        BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
        Bookmark current = repository.findById(currentFolderId);
        if (current==null) {
            return;

        }
        String folderTitle = current.name;
        // An empty name leaves the previous label in place.
        if (!TextUtils.isEmpty(folderTitle)) {
            currentFolderName.setText(folderTitle);
        }
        List<Bookmark> subFolders = repository.getSubFolders(currentFolderId);
        adapter.updateBookmarks(subFolders);
    }

    public static void startMove(Activity activity, long[] bookmarkIds, long parentId){
        Intent intent = new Intent(activity, BookmarkFolderSelectActivity.class);
        intent.putExtra(INTENT_MOVE_BOOKMARK_IDS, bookmarkIds);
        intent.putExtra(INTENT_MOVE_BOOKMARK, true);
        intent.putExtra(INTENT_PARENT_ID_FOLDER_SELECT, parentId );
        activity.startActivity(intent);

    }

    private static class FolderAdapter extends BaseAdapter {

        public List<Bookmark> bookmarks = new ArrayList<>();

        public FolderAdapter(Context context) {
        }

        /**
         * A null or empty list clears the rows, so a folder with no subfolders shows an empty
         * list.
         */
        public void updateBookmarks(List<Bookmark> folders) {
            if (folders != null && folders.size() > 0) {
                this.bookmarks.clear();
                this.bookmarks.addAll(folders);
            } else {
                this.bookmarks.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookmarks.size();
        }

        @Override
        public Object getItem(int position) {
            return bookmarks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Bookmark bookmark = bookmarks.get(position);
            // Rows are inflated only when no recycled view is given, and recycled rows are just
            // relabeled.
            if (convertView == null) {
                convertView = StringHelper.inflate(parent, R.layout.bookmark_folder_select_item, parent, false);
            }
            TextView title = convertView.findViewById(R.id.tv_folder_name);
            title.setText(bookmark.name);
            return convertView;
        }
    }
}
