/*
 * Builds an alert dialog that asks for a user name and password for a host and realm. The
 * constructor builds the dialog at once. The positive, negative, cancel and password-editor
 * actions go to separate listener classes, each given this object, and getUsername and getPassword
 * read the typed text from the inflated fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

public class HttpAuthDialog {
    public AlertDialog dialog;
    public final Context context;
    public Callback2 callback;
    public TextView usernameView;
    public TextView passwordView;
    public final String host;
    public final String realm;
    public Listener listener;

    public final void buildDialog() {
        String titleText;
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_http_authentication, null);
        this.usernameView = (TextView) view.findViewById(R.id.username_edit);
        this.passwordView = (TextView) view.findViewById(R.id.password_edit);
        // The password field's editor action is routed to a listener that holds this dialog.
        this.passwordView.setOnEditorActionListener(new PasswordEditorActionListener(this));
        // The sign_in_to text carries literal "%s1" and "%s2" markers, which are swapped by
        // String.replace rather than format arguments; host and realm must be non-null, because
        // replace throws on a null replacement.
        titleText = this.context.getText(R.string.sign_in_to).toString().replace("%s1", this.host).replace("%s2", this.realm);
        this.dialog = new AlertDialog.Builder(this.context).setTitle(titleText).setIconAttribute(android.R.attr.alertDialogIcon).setView(view).setPositiveButton(R.string.action, new HttpAuthDialogListener(this)).setNegativeButton(R.string.cancel, new DialogConfirmListener(this)).setOnCancelListener(new HttpAuthCancelListener(this)).create();
        // Runs after create(), so getWindow() returns the built dialog's window.
        this.dialog.getWindow().setSoftInputMode(4);
    }

    public HttpAuthDialog(Context context, String host, String realm) {
        this.context = context;
        this.host = host;
        this.realm = realm;
        // buildDialog runs last, so context, host and realm are already set when the title is
        // built.
        buildDialog();
    }

    /**
     * Both getters read views created in buildDialog and return the current text, which may be
     * empty.
     */
    public final String getPassword() {
        return this.passwordView.getText().toString();
    }

    public final String getUsername() {
        return this.usernameView.getText().toString();
    }

    public interface Callback2 {
        void cancel();
    }

    public interface Listener {
    }
}
