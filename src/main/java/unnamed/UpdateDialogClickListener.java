package unnamed;

import android.content.DialogInterface;

/**
 * Buttons of the update dialog: "update now" (-1) opens the new version's address, "later" (-2)
 * only closes the dialog.
 */
public class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final UpdateManager owner;
    public final boolean dismiss;

    public UpdateDialogClickListener(UpdateManager owner, boolean dismiss) {
        this.owner = owner;
        this.dismiss = dismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateInfo info = owner.getUpdateInfo();
        if (which == DialogInterface.BUTTON_POSITIVE && info != null && info.url != null && !info.url.isEmpty()) {
            ThemeUtils.openUrl(owner.updateContext.context, info.url, null);
        }
        if (dismiss) {
            dialog.dismiss();
        }
    }
}
