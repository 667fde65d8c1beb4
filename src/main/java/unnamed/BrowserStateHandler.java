/*
 * Mirrors a set of Activity callbacks one for one, so an activity can pass its lifecycle,
 * configuration, result, action-mode, context-menu, key and motion events to one object that holds
 * the browser's state. Each method keeps the signature of the Activity method of the same name.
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
 * What TabBrowserActivity forwards its lifecycle, key, touch and menu calls to.
 */
public interface BrowserStateHandler {
    /**
     * Receives the launching Intent, not the saved-state Bundle that Activity.onCreate gets.
     */
    void onCreate(Intent intent);

    void onDestroy();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onLowMemory();

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActionModeStarted(ActionMode mode);

    void onActionModeFinished(ActionMode mode);

    boolean onContextItemSelected(MenuItem item);

    void onContextMenuClosed(Menu menu);

    void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyLongPress(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * As with the Activity methods they stand for, a true result from these dispatch methods
     * reports the event consumed.
     */
    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchKeyShortcutEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    boolean dispatchTrackballEvent(MotionEvent event);

    boolean dispatchGenericMotionEvent(MotionEvent event);
}
