/*
 * On each global layout pass, keeps a showing, non-modal cascade popup in step with its anchor
 * view. It dismisses the popup when the anchor is gone or hidden; otherwise it calls show again on
 * each open menu window.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CascadePopup popup;

    public PopupLayoutListener(CascadePopup p) {
        popup = p;
    }

    @Override
    public void onGlobalLayout() {
        // Only the first menu's modal flag is checked, and nothing happens when no menus are
        // showing.
        if (popup.isShowing() && popup.showingMenus.size() > 0 && !popup.showingMenus.get(0).window.modal) {
            View anchor = popup.anchorView;
            if (anchor == null || !anchor.isShown()) {
                popup.dismiss();
            } else {
                for (CascadePopup.MenuInfo info : popup.showingMenus) {
                    info.window.show();
                }
            }
        }
    }
}
