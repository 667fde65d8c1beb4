/*
 * Keeps a non-modal floating popup in step with global layout passes. While the popup is showing,
 * it dismisses the popup once its anchor view is null or not shown, and otherwise calls show() on
 * the list popup again.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class PopupLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatingPopup popup;

    public PopupLayoutListener2(FloatingPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if(popup.isShowing()) {
            if (!popup.listPopup.modal) {
                View anchorView = popup.anchorView;
                if (anchorView == null || !anchorView.isShown()) {
                    popup.dismiss();
                } else {
                    popup.listPopup.show();
                }
            }
        }
    }
}
