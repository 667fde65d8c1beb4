/*
 * Dispatches a key event for a window callback and reports whether something consumed it. With no
 * handler it returns false, and on API 28 and above the handler alone decides. Below that, an
 * Activity gets the menu key offered to its action bar, then the window, then the decor view and
 * KeyEvent.dispatch. A Dialog first gets its own key listener, then the same window and decor
 * steps. Reflection lookups are cached in the static fields after the first try, and any other
 * callback tries the view before the handler.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyEventDispatcher {

    public static boolean dispatchKeyEvent(KeyEventHandler executor, View view,
                                           Window.Callback callback, KeyEvent event) {
        if (executor == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return executor.handleKeyEvent(event);
        } else if (callback instanceof Activity) {
            Activity    activity = (Activity) callback;
            Window      win      = activity.getWindow();
            ActionBar   ab;

            // Reports user interaction before any dispatch step, so it runs even when a later step
            // consumes the event.
            activity.onUserInteraction();

            if (win.hasFeature(Window.FEATURE_ACTION_BAR)
                    && (ab = activity.getActionBar()) != null && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

                boolean onMenuKeyEventResult = false;
                // Look up the action bar's onMenuKeyEvent method only once
                if (!menuKeyChecked) {
                    try {
                        // If the action bar class has no public onMenuKeyEvent, the method stays
                        // null and the flag still stops later lookups.
                        onMenuKeyEventMethod = ab.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                    } catch (NoSuchMethodException ignore) {}

                    menuKeyChecked = true;
                }

                Method method = onMenuKeyEventMethod;
                if (method != null) {
                    try {
                        // Any reflection failure leaves the result false, so the event moves on to
                        // the window.
                        onMenuKeyEventResult = (boolean) method.invoke(ab, event);
                    } catch (IllegalAccessException | InvocationTargetException ignore) {
                    }
                }

                if (onMenuKeyEventResult) {
                    return true;
                }
            }

            if (!win.superDispatchKeyEvent(event)) {
                // Not consumed by the window: let the decor view or the activity handle it
                View decor = win.getDecorView();
                // KeyEvent.dispatch calls the activity's own key callbacks; a missing decor view
                // passes a null dispatcher state.
                return KeyEventUtils.consumedByView(decor, event) || event.dispatch(activity
                        , decor != null ? decor.getKeyDispatcherState() : null, activity);
            } else {
                return true;
            }

        } else if (callback instanceof Dialog) {
            Dialog  dialog   = (Dialog) callback;
            Window  win      = dialog.getWindow();

            DialogInterface.OnKeyListener keyListener = null;
            if (!listenerChecked) {
                try {
                    // Reads the dialog's private key listener field, made accessible once; if the
                    // field is absent, the dialog path goes straight to the window.
                    onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException ignore) {}

                listenerChecked = true;
            }
            Field field         = onKeyListenerField;
            try {
                if (field != null) {
                    keyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                }
            } catch (IllegalAccessException ignore) {}

            if (keyListener != null && keyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            // Call the DecorView's superDispatchKeyEvent.
            if (win.superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = win.getDecorView();
            return KeyEventUtils.consumedByView(decor, event) || event.dispatch(dialog
                    , decor != null ? decor.getKeyDispatcherState() : null, dialog);
        }
        // Parsed as (view != null && consumed) || handler, so the handler runs when there is no
        // view or the view did not consume the event.
        return view != null && KeyEventUtils.consumedByView(view, event) || executor.handleKeyEvent(event);
    }

    /**
     * Caches shared by all calls: each flag marks that its lookup was attempted, and the paired
     * field holds the result or null.
     */
    public static boolean            listenerChecked;
    public static Field              onKeyListenerField;
    public static boolean            menuKeyChecked;
    public static Method             onMenuKeyEventMethod;


    public interface KeyEventHandler {
        boolean handleKeyEvent(KeyEvent event);
    }
}
