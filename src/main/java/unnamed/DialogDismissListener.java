/*
 * Dismisses the owner's dialog when an animation ends, reading the dialog at that moment and
 * skipping it if it is null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;

public class DialogDismissListener extends AnimatorListenerAdapter {
    public final BrightnessDialogHelper owner;

    public DialogDismissListener(BrightnessDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Dialog dialog = owner.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
