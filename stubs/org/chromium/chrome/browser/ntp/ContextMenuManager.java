/*
 * Stand-in for the embedded web engine's new-tab page: the long-press menu of a tile. The
 * stand-in adds no items of its own; it tells the delegate that the menu was made.
 */
package org.chromium.chrome.browser.ntp;

import android.view.ContextMenu;
import android.view.View;

public class ContextMenuManager {

    public void createContextMenu(ContextMenu menu, View associatedView, Delegate delegate) {
        delegate.onContextMenuCreated();
    }

    /** What the menu acts on. */
    public interface Delegate {
        void openItem(int windowDisposition);

        void removeItem();

        String getUrl();

        boolean isItemSupported(int menuItemId);

        void onContextMenuCreated();
    }
}
