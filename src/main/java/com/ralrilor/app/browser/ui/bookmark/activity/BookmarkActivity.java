/*
 * Hosts the bookmark list screen and hands its work to a BookmarkController built over the
 * layout's selectable list. Lifecycle steps go to the controller: back presses reach it first, and
 * pause and destroy are passed on. Forget-password events from the EventBus reach it on the main
 * thread while the activity is registered, which lasts from create to destroy.
 */
package com.ralrilor.app.browser.ui.bookmark.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.widget.selection.SelectableListLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BookmarkController;
import unnamed.ForgetPasswordEvent;
import unnamed.ThemedActivity;

public class BookmarkActivity extends ThemedActivity {
    public BookmarkController controller;
    public SelectableListLayout<Bookmark> selectLayout;
    @Override
    public void onBackPressed() {
        // The controller gets the first chance at back, and the activity closes only when the
        // controller reports the press unhandled.
        if (!controller.handleBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard means the same subscriber is never registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_bookmark);
        selectLayout = findViewById(R.id.bookmark_select_layout);
        controller = new BookmarkController(this, selectLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveForgetPassword(ForgetPasswordEvent forgetPasswordEvent) {
        if (controller != null) {
            controller.onForgetPassword();
        }
    }

}
