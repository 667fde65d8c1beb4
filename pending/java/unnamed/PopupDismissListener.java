/*
 * When the drop-down popup is dismissed, unregisters a global layout listener from the popup's
 * view tree, so the listener stops receiving layout passes after dismissal.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final DropDownSpinner.DropDownHolder owner;

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public PopupDismissListener(DropDownSpinner.DropDownHolder owner, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.owner = owner;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.owner.dropDownPopup.getViewTreeObserver();
        // The observer may be null, and then there is nothing to unregister.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }

}
