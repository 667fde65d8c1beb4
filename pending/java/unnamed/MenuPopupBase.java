/*
 * Shared base for adapter-backed popup menus: it gives no-op expand, collapse and initialize
 * behavior, static helpers to size the list and detect icons, and routes list item clicks to the
 * menu behind the adapter. Subclasses supply the anchor, the offsets, the orientation and the
 * dismiss listener, and may override closesAfterItemAction to change the flag sent with each item
 * action.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * Base class for popup menus whose items come from a list adapter.
 */
public abstract class MenuPopupBase implements ShowableMenu, MenuItemPresenter, AdapterView.OnItemClickListener {

    public Rect anchorBounds;

    @Override
    public boolean collapseItem(MenuModel menu, MenuItemModel item) {
        return false;
    }

    @Override
    public boolean expandItem(MenuModel menu, MenuItemModel item) {
        return false;
    }

    @Override
    public void initialize(Context context, MenuModel menu) {
    }

    /**
     * Get the anchor's bounds, or null if none were set
     */
    public Rect getBounds() {
        return anchorBounds;
    }

    /**
     * Sets the view this popup is anchored to.
     */
    public abstract void setAnchorView(View anchor);

    public static int measureContentWidth(ListAdapter adapter, ViewGroup viewGroup, Context context, int maxWidth) {

        int width = 0;
        View itemView = null;
        int itemType = 0;
        // Mode 0 is MeasureSpec.UNSPECIFIED, so every item reports its natural width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);
            // A view is handed back for reuse only while the view type stays the same; a change of
            // type drops it so the adapter never gets an incompatible view to recycle.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // With no parent given, a FrameLayout is created on the first item and reused for the
            // rest.
            if (viewGroup == null) {
                viewGroup = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, viewGroup);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            // Once an item reaches the cap, no later item can change the result; e.g. with
            // maxWidth 300 an item of 320 returns 300 at once, and an empty adapter returns 0.
            if (itemWidth >= maxWidth) {
                return maxWidth;
            }
            if (itemWidth > width) {
                width = itemWidth;
            }
        }
        return width;
    }

    /**
     * Identify whether or not the menu contains visible items that have an icon.
     */
    public static boolean hasVisibleIcons(MenuModel menu) {
        int size = menu.size();
        boolean found = false;
        for (int i = 0; i < size; ++i) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && null != item.getIcon()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Cast the given ListAdapter as a MenuListAdapter for this popup. This is for casting
     * the incoming list adapters in onItemClick to properly dispatch selected items.
     */
    public static MenuListAdapter asMenuAdapter(ListAdapter adapter) {
        MenuListAdapter menuAdapter;
        // A list view with header or footer views wraps the adapter, so the menu adapter is
        // unwrapped before the cast.
        if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
            menuAdapter = (MenuListAdapter) headerViewListAdapter.getWrappedAdapter();
        } else {
            menuAdapter = (MenuListAdapter) adapter;
        }
        return menuAdapter;
    }

    public boolean closesAfterItemAction() {
        return true;
    }

    public abstract void addMenu(MenuModel menu);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setOrientation(int orientation);

    public abstract void setIconsVisible(boolean enabled);

    public abstract void setHorizontalOffset(int x);

    public abstract void setTitleVisible(boolean enabled);

    public abstract void setVerticalOffset(int y);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuListAdapter menuAdapter = asMenuAdapter(adapter);
        // The item comes from the parent's own adapter at the given position, while the menu comes
        // from the unwrapped adapter; the flag is 0 when closesAfterItemAction returns true, its
        // default here, and 4 otherwise.
        menuAdapter.menu.performItemAction((MenuItem) adapter.getItem(position), this, closesAfterItemAction() ? 0 : 4);
    }
}
