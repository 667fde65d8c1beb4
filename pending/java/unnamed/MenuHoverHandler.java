/*
 * Delays submenu handling while the pointer hovers over cascading menu items. Entering an item
 * cancels every pending callback. If the item's menu is showing, it then posts a MenuItemRunnable
 * 200 ms later, tagged with that menu. Leaving an item cancels only the callbacks tagged with its
 * menu.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MenuItem;

public class MenuHoverHandler implements MenuItemHoverListener {
    public final CascadePopup host;

    public MenuHoverHandler(CascadePopup cascadePopup) {
        this.host = cascadePopup;
    }

    @Override
    public void onItemHoverEnter(MenuBuilder m, MenuItem item) {
        this.host.handler.removeCallbacksAndMessages(null);
        int count = host.showingMenus.size();
        int index = 0;
        while (index < count) {
            if (m == host.showingMenus.get(index).menu) {
                break;
            }
            index++;
        }
        if (index >= count) {
            index = -1;
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        // The runnable gets the menu shown after m, or null when m is last; with two menus and m
        // at index 0 it gets the entry at index 1.
        MenuItemRunnable r = new MenuItemRunnable(this, nextIndex < host.showingMenus.size() ? host.showingMenus.get(nextIndex) : null, item, m);
        long time = SystemClock.uptimeMillis() + 200;
        host.handler.postAtTime(r, m, time);
    }

    @Override
    public void onItemHoverExit(MenuBuilder m, MenuItem item) {
        this.host.handler.removeCallbacksAndMessages(m);
    }
}
