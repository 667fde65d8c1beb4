/*
 * Forwarding listener for a drop-down: it names the holder as the popup to forward to, and when
 * asked to show, it opens the host's popup only if that popup is not already showing.
 */
package unnamed;

import android.view.View;

public class DropdownItemHolder extends PopupForwardingListener {
    public final DropDownPopup.DropDownHolder holder;
    public final DropDownPopup host;

    public DropdownItemHolder(DropDownPopup host, View view, DropDownPopup.DropDownHolder holder) {
        super(view);
        this.host = host;
        this.holder = holder;
    }

    @Override
    public ListPopup getPopup() {
        return holder;
    }

    /**
     * Returns true whether or not the popup was already open.
     */
    @Override
    public boolean showPopupIfHidden() {
        if (!host.popup.isShowing()) {
            host.popup.show();
        }

        return true;
    }
}
