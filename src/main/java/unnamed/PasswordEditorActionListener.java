/*
 * Makes the keyboard's done action on the password field act as a tap on the auth dialog's
 * positive button, so both paths run the same sign-in code.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done action in the password field signs in, as the positive button does.
 */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    public final HttpAuthDialog authDialog;

    public PasswordEditorActionListener(HttpAuthDialog authDialog) {
        this.authDialog = authDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            authDialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            return true;
        }
        // Other actions return false, so the text view's default handling still runs.
        return false;
    }
}
