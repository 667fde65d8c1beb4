/*
 * Wraps internal menu items and submenus in platform MenuItem and SubMenu wrappers. Each wrapper
 * is cached in a map keyed by the internal object, so repeated calls return the same wrapper.
 * Objects that are not of the internal types are returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.Map;

public abstract class MenuWrapper<T> extends ObjectWrapper<T> {
    public final Context context;
    public Map<InternalMenuItem, MenuItem> menuItems;
    public Map<InternalSubMenu, SubMenu> subMenus;

    public MenuWrapper(Context context, T wrapped) {
        super(wrapped);
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof InternalMenuItem) {
            InternalMenuItem internalItem = (InternalMenuItem) item;
            // The maps stay null until the first internal object of their kind is wrapped.
            if (menuItems == null) {
                menuItems = new ClassKeyedMap<>();
            }

            // A cache hit returns the wrapper made earlier, so a given internal item always maps
            // to one wrapper object.
            MenuItem wrapped = menuItems.get(item);
            if (wrapped == null) {
                wrapped = MenuItemWrappers.wrap(context, internalItem);
                menuItems.put(internalItem, wrapped);
            }

            item = wrapped;
        }

        return item;
    }

    public final SubMenu wrapSubMenu(SubMenu menu) {
        if (menu instanceof InternalSubMenu) {
            InternalSubMenu internalMenu = (InternalSubMenu) menu;
            if (subMenus == null) {
                subMenus = new ClassKeyedMap<>();
            }

            SubMenu wrapped = subMenus.get(internalMenu);
            if (wrapped == null) {
                // Submenus are wrapped with SubMenuWrapper directly, while items go through
                // MenuItemWrappers.wrap.
                SubMenuWrapper subMenuWrapper = new SubMenuWrapper(context, internalMenu);
                subMenus.put(internalMenu, subMenuWrapper);
                wrapped = subMenuWrapper;
            }

            return wrapped;
        }

        return menu;
    }
}
