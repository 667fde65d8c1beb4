/*
 * Runnable that calls BasePasswordDialog.refresh on the stored dialog, passing true.
 */
package unnamed;

public class PasswordDialogRefreshRunnable implements Runnable {
    public final BasePasswordDialog target;

    public PasswordDialogRefreshRunnable(BasePasswordDialog dialog) {
        target = dialog;
    }

    @Override
    public void run() {
        BasePasswordDialog.refresh(target, true);
    }
}
