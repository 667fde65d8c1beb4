/*
 * Forwards any dialog dismissal to BrowserTab.onDialogDismissed for the tab captured at
 * construction, whichever dialog was dismissed.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogDismissListener3 implements DialogInterface.OnDismissListener {
    public final BrowserTab tab;

    public DialogDismissListener3(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BrowserTab.onDialogDismissed(tab);
    }
}
