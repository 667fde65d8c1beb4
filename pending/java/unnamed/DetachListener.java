/*
 * When the watched view detaches, this removes the host popup's global layout listener from its
 * tree observer, taking a fresh observer from the view if the stored one is no longer alive, then
 * unregisters itself.
 */
package unnamed;

import android.view.View;

public class DetachListener implements View.OnAttachStateChangeListener {

    public final FloatingPopup host;

    public DetachListener(FloatingPopup popup) {
        this.host = popup;
    }

    @Override public void onViewAttachedToWindow(View v) {
    }

    @Override public void onViewDetachedFromWindow(View v) {
        if (host.treeObserver != null) {
            if (!host.treeObserver.isAlive())
                host.treeObserver = v.getViewTreeObserver();
            host.treeObserver.removeGlobalOnLayoutListener(host.layoutListener);
        }
        v.removeOnAttachStateChangeListener(this);
    }
}
