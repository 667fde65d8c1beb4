/*
 * Forwards a PopupWindow dismissal to the PopupHelper it holds by calling its onDismissed method.
 */
package unnamed;

import android.widget.PopupWindow;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final PopupHelper helper;

    public PopupDismissListener2(PopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        this.helper.onDismissed();
    }
}
