/*
 * Adapts a platform ActionProvider to the compat menu item API. createWrapper wraps each provider
 * in a class that forwards view creation and visibility queries to it. That class also relays
 * platform visibility changes to the compat listener, which tells the owning menu that the item's
 * visibility changed.
 */
package unnamed;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public class ActionProviderWrapper extends MenuItemWrapper {

    public ActionProviderWrapper(Context context, CompatMenuItem actionProvider) {
        super(context, actionProvider);
    }

    @Override
    public MenuItemWrapper.ProviderWrapper createWrapper(ActionProvider actionProvider) {
        return new ActionProviderVisibilityWrapper(context, actionProvider);
    }

    class ActionProviderVisibilityWrapper extends MenuItemWrapper.ProviderWrapper implements ActionProvider
            .VisibilityListener {
        public CompatActionProvider.VisibilityListener listener;

        public ActionProviderVisibilityWrapper(Context context, ActionProvider inner) {
            super(context, inner);
        }

        @Override
        public View onCreateActionView(MenuItem forItem) {
            return inner.onCreateActionView(forItem);
        }

        @Override
        public boolean overridesItemVisibility() {
            return inner.overridesItemVisibility();
        }

        @Override
        public boolean isVisible() {
            return inner.isVisible();
        }

        @Override
        public void setVisibilityListener(CompatActionProvider.VisibilityListener listener) {
            this.listener = listener;
            // The wrapper registers itself with the platform provider only while a compat listener
            // is set. Passing null unregisters it, so no callbacks arrive without a listener.
            inner.setVisibilityListener(listener != null ? this : null);
        }

        @Override
        public void onActionProviderVisibilityChanged(boolean isVisible) {
            if (listener != null) {
                // Only ItemVisibilityListener instances are handled; any other listener type
                // throws ClassCastException here.
                ItemVisibilityListener itemListener = (ItemVisibilityListener) listener;
                itemListener.item.menu.onItemVisibleChanged(itemListener.item);
            }
        }
    }
}
