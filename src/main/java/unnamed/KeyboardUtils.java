package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    /** Told of the soft keyboard's height in pixels; 0 when it is hidden. */
    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(int height);
    }

    /**
     * Watches the activity's window: whenever the visible part of the window changes, the
     * listener gets the keyboard's height (the part of the window it covers), once per change.
     */
    public static void registerSoftInputChangedListener(Activity activity, final OnKeyboardChangeListener listener) {
        final View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final int[] last = {0};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            android.graphics.Rect visible = new android.graphics.Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int covered = content.getRootView().getHeight() - visible.bottom;
            int height = covered > content.getRootView().getHeight() / 5 ? covered : 0;
            if (height != last[0]) {
                last[0] = height;
                listener.onKeyboardChanged(height);
            }
        });
    }
}
