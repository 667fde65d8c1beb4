/*
 * Activity that forwards lifecycle, input, menu and action-mode callbacks to a BrowserStateHandler
 * delegate. The delegate starts as EmptyStateHandler.INSTANCE and is replaced by a TabController,
 * with TabListener as its callbacks, in onCreate or on the first getTabController call. Tab
 * actions go through that controller: opening, loading, switching, closing and night mode. Open
 * and load set the tab's loadState before switchToTab. onDestroy restores the empty handler, so a
 * later getTabController builds a fresh controller.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.KeyEventDispatcher;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.ralrilor.android.webkit.WebView;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class TabBrowserActivity extends ThemedActivity {

    /**
     * Holds the empty handler until a TabController is installed, and again after onDestroy.
     */
    public BrowserStateHandler delegate = EmptyStateHandler.INSTANCE;

    public void refreshUi() {
        getTabController().callbacks.refresh(true, true);
    }

    public void closeAllTabs() {
        ResumeHelper tabControl = getTabController().tabManager;
        // Counts down from the last index, so if destroyTab removes the tab from the list, the
        // lower indices still point at tabs not yet visited.
        for (int i = tabControl.getTabCount() - 1; i >= 0; i--) {
            BrowserTab tab = tabControl.getTab(i);
            getTabController().destroyTab(tab);
        }

        // After the tabs are gone, entries in the screenshot directory that CacheFileFilter
        // accepts are deleted, whether they are files or directories.
        File querySavedFilesDir = FileUtils.getDirectory(ScreenshotSettings.screenshotDir);
        FileFilter cacheFilter = new CacheFileFilter();
        if (querySavedFilesDir != null && querySavedFilesDir.exists() && querySavedFilesDir.isDirectory()) {
            File[] files = querySavedFilesDir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (cacheFilter.accept(file)) {
                        boolean success = true;
                        if (file.isFile()) success = file.delete();
                        else if (file.isDirectory()) success = FileUtils.deleteDir(file);
                        // Stops at the first entry that fails to delete. Later entries are left in
                        // place.
                        if (!success) break;
                    }
                }
            }
        }

        getTabController().updateTabs();
    }

    public TabController getTabController() {
        // The controller is built here on first use, with the same wiring as onCreate, so callers
        // never see the empty handler.
        if (this.delegate instanceof EmptyStateHandler) {
            TabController tabControl = new TabController(this);
            tabControl.callbacks = new TabListener(this, tabControl);
            this.delegate = tabControl;
        }

        return (TabController) this.delegate;
    }

    public int getTabCount() {
        return getTabController().tabManager.tabs.size();
    }

    public void goBack() {
        getTabController().getCurrentTab().goBack();
    }

    public void goForward() {
        getTabController().getCurrentTab().goForward();
    }

    public void updateTabs() {
        getTabController().updateTabs();
    }

    public void openNewTab() {
        // New tabs open on the home URL, and incognito follows ScreenshotSettings. A null result
        // means no tab was opened, and nothing is switched.
        BrowserTab tab = getTabController().openTab(NetworkStatusTracker.instance.getHomeUrl(), ScreenshotSettings.isIncognito, false, false);
        if (tab == null) return;
        tab.loadState = 0;
        switchToTab(tab);
    }

    public void loadUrl(String url, boolean offline) {
        final BrowserTab currentTab = getTabController().getCurrentTab();
        boolean wasLoading = currentTab.isLoading();
        // When the tab manager says no new tab is needed, the URL loads in the current tab.
        boolean reuseCurrentTab = !getTabController().tabManager.shouldOpenNewTab();
        BrowserTab newTab;
        if (reuseCurrentTab) {
            newTab = getTabController().getCurrentTab();
            newTab.loadUrl(url, null, null);
        } else {
            newTab = getTabController().openTab(url, ScreenshotSettings.isIncognito, true, false);
        }
        if (newTab != null) {
            // Reusing a tab that was idle gives state 3. Reusing a tab that was loading, or
            // opening a new tab, gives 2. For example, reuse with wasLoading true gives 2.
            newTab.loadState = reuseCurrentTab && !wasLoading ? 3 : 2;
            switchToTab(newTab);
        }

        BrowserCallbacks callbacks = getTabController().callbacks;
        // The offline flag is applied only when the callbacks are a TabListener.
        if (callbacks instanceof TabListener) ((TabListener) callbacks).getBrowserView().setOffline(offline);
    }

    public void switchToTab(BrowserTab tab) {
        if (tab == null) return;
        // isSwitching is true only for the length of this switch.
        getTabController().isSwitching = true;
        // The cast assumes callbacks is a TabListener, as getTabController and onCreate set it.
        // Switching to the tab that is already active does nothing but toggle the flag.
        if (tab != ((TabListener) getTabController().callbacks).getActiveTab()) {
            getTabController().setCurrentTab(tab);
            tab.activate();
        }
        getTabController().isSwitching = false;
    }

    public void openTabAt(int position) {
        BrowserTab newTab = getTabController().openTab(NetworkStatusTracker.instance.getHomeUrl(), ScreenshotSettings.isIncognito, false, false, null, position);
        if (newTab == null) return;
        newTab.loadState = 0;
        switchToTab(newTab);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // The delegate gets the event first, and super runs only when the delegate returns false.
        // The other dispatch and key handlers below follow the same pattern.
        return this.delegate.dispatchGenericMotionEvent(event) || super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (this.delegate.dispatchKeyEvent(keyEvent)) return true;

        // Same steps as the support activity's own key dispatch
        keyEvent.getKeyCode();
        getSupportActionBar();

        View view = getWindow().getDecorView();
        if (view != null && KeyEventDispatcher.dispatchBeforeHierarchy(view, keyEvent)) return true;
        return KeyEventDispatcher.dispatchKeyEvent(this, view, this, keyEvent);
    }

    public boolean hasHistory() {
        return getTabController().getCurrentTab().hasHistory();
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.delegate.dispatchKeyShortcutEvent(event) || super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return this.delegate.dispatchTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return this.delegate.dispatchTrackballEvent(event) || super.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        this.delegate.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        this.delegate.onActionModeStarted(mode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return this.delegate.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
        this.delegate.onContextMenuClosed(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.delegate instanceof EmptyStateHandler) {
            TabController tabControl = new TabController(this);
            tabControl.callbacks = new TabListener(this, tabControl);
            this.delegate = tabControl;
        }

        // The delegate receives the launch intent only on a fresh start. When state is restored,
        // it receives null instead.
        Intent intent = savedInstanceState != null ? null : getIntent();
        this.delegate.onCreate(intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        this.delegate.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.delegate.onDestroy();
        // Any later getTabController call will build a new controller.
        this.delegate = EmptyStateHandler.INSTANCE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While isAppLockShowing is set, every key down is consumed without being passed on.
        if (ScreenshotSettings.isAppLockShowing) return true;
        boolean exception = false;
        String msg = "onKeyDown: keyCode\t\t" + keyCode + "\tevent\t" + event;
        // The delegate is asked first, then super. The result is true if either consumed the key.
        if (this.delegate.onKeyDown(keyCode, event)) exception = true;
        else if (super.onKeyDown(keyCode, event)) exception = true;
        return exception;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return this.delegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.delegate.onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        intent.getData();
        this.delegate.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // While ScreenshotSettings.isPaused is set, the delegate's pause step is skipped, but
        // super still runs.
        if (!ScreenshotSettings.isPaused) this.delegate.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.delegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.delegate.onSaveInstanceState(outState);
    }

    public void onTabsChanged() { }

    /** Closes the tab switcher when it shows; MainActivity has one. */
    public void hideTabSwitcher() { }

    /**
     * Whether the bottom bar's forward button is on. loadState 2, 3, 5 and 6 defer to the tab, 0
     * does too while the tab is not loading, and 7 always gives true. A missing WebView or an
     * unlisted state gives false.
     */
    public boolean canGoBack() {
        boolean canGoBack = false;
        BrowserTab browserTab = getTabController().getCurrentTab();
        int loadState = browserTab.loadState;
        WebView webView = browserTab.webView;
        if (webView == null) return canGoBack;
        switch (loadState) {
            case 0:
                // In state 0, going back is also refused while the tab is loading.
                canGoBack = browserTab.canGoBack(webView) && !browserTab.isLoading();
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                canGoBack = browserTab.canGoBack(webView);
                break;
            case 7:
                canGoBack = true;
                break;
        }
        return canGoBack;
    }

    public void applyNightMode(boolean isNightModeEnabled) {
        List tabs = getTabController().tabManager.tabs;

        // Every tab gets the flag in its settings. Only tabs with a WebView have the change
        // applied right away.
        for (int i = 0; i < tabs.size(); i++) {
            ((BrowserTab) tabs.get(i)).settings.nightMode = isNightModeEnabled;

            WebView webView = ((BrowserTab) tabs.get(i)).webView;
            if (webView != null) getTabController().webSettings.setNightMode(webView, isNightModeEnabled);
        }
        // onTabsChanged does nothing in this class.
        onTabsChanged();
    }

    public void removeTab(final BrowserTab tab) {
        if (tab != null) {
            // The current tab is closed through closeCurrentTab(false), and any other tab through
            // closeTab.
            if (tab == getTabController().getCurrentTab()) getTabController().closeCurrentTab(false);
            else getTabController().closeTab(tab);
        }

        // Runs even for a null tab: whichever tab is current afterwards is activated again.
        if (getTabController().getCurrentTab() != null) getTabController().getCurrentTab().activate();
    }


}
