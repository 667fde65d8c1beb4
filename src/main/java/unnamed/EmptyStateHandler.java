/*
 * A stateless null object for BrowserStateHandler. Every lifecycle, menu and action-mode callback
 * does nothing, and every key, touch, trackball and generic-motion dispatch returns false. Callers
 * can hold this shared instance instead of null and fall back to their own default handling.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

/**
 * The placeholder delegate before the tab controller exists and after onDestroy: does nothing and
 * consumes no event.
 */
public final class EmptyStateHandler implements BrowserStateHandler {
    /**
     * The single shared instance; with no fields, it can serve any number of callers at once.
     */
    public static final EmptyStateHandler INSTANCE = new EmptyStateHandler();

    /**
     * Private so code elsewhere cannot create more instances; use INSTANCE.
     */
    private EmptyStateHandler() {
    }

    @Override public void onCreate(Intent intent) { }
    @Override public void onDestroy() { }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void onNewIntent(Intent intent) { }
    @Override public void onSaveInstanceState(Bundle outState) { }
    @Override public void onLowMemory() { }
    @Override public void onConfigurationChanged(Configuration newConfig) { }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    @Override public void onActionModeStarted(ActionMode mode) { }
    @Override public void onActionModeFinished(ActionMode mode) { }
    /**
     * Returning false tells the caller the item was not handled here.
     */
    @Override public boolean onContextItemSelected(MenuItem item) { return false; }
    @Override public void onContextMenuClosed(Menu menu) { }
    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) { }
    /**
     * Each key method returns false, which leaves the event unconsumed so the caller's default key
     * handling runs.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }
    @Override public boolean onKeyLongPress(int keyCode, KeyEvent event) { return false; }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return false; }
    @Override public boolean dispatchKeyEvent(KeyEvent event) { return false; }
    @Override public boolean dispatchKeyShortcutEvent(KeyEvent event) { return false; }
    /**
     * Touch and the other motion dispatches also return false, so none of them is reported as
     * consumed.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event) { return false; }
    @Override public boolean dispatchTrackballEvent(MotionEvent event) { return false; }
    @Override public boolean dispatchGenericMotionEvent(MotionEvent event) { return false; }
}
