/*
 * Fills accessibility node info for a navigation menu item: the base delegate sets it up first,
 * then the node's checkable flag is set from the item view's y field.
 */
package unnamed;

import android.support.design.internal.NavigationMenuItemView;
import android.view.View;

public class MenuItemAccessibilityDelegate extends AccessibilityDelegateBase {
    public final NavigationMenuItemView menuItemView;

    public MenuItemAccessibilityDelegate(NavigationMenuItemView navigationMenuItemView) {
        this.menuItemView = navigationMenuItemView;
    }

    @Override
    public void onInitializeNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        super.onInitializeNodeInfo(view, nodeInfo);
        nodeInfo.info.setCheckable(this.menuItemView.y);
    }
}
