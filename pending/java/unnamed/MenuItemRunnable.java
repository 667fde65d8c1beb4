/*
 * Deferred action for a menu item: it first closes the given menu, if there is one, then opens the
 * item's submenu when it has one.
 */
package unnamed;

import android.view.MenuItem;

public class MenuItemRunnable implements Runnable {

    public final MenuHoverHandler owner;

    public final CascadePopup.Callback callback;

    public final MenuItem item;

    public final MenuPresenter submenuPresenter;

    public MenuItemRunnable(MenuHoverHandler handler, CascadePopup.Callback callback, MenuItem item, MenuPresenter menuPresenter) {
        this.owner = handler;
        this.callback = callback;
        this.item = item;
        this.submenuPresenter = menuPresenter;
    }

    @Override
    public void run() {
        // The host's shouldCloseImmediately flag is true only for the duration of this
        // close(false) call and is restored to false right after, so the flag affects this close
        // alone.
        if (this.callback != null) {
            this.owner.host.shouldCloseImmediately = true;
            this.callback.menu.close(false);
            this.owner.host.shouldCloseImmediately = false;
        }
        // Disabled items and items without a submenu are skipped. The value 4 is passed unchanged
        // as the action flag.
        if (this.item.isEnabled() && this.item.hasSubMenu()) {
            this.submenuPresenter.performItemAction(this.item, 4);
        }
    }

}
