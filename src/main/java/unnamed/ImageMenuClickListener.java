/*
 * Opens the image URL through the controller, passing the current tab, when TabController accepts
 * it as viewable, and otherwise logs the refusal.
 */
package unnamed;

import android.net.Uri;
import android.view.MenuItem;

public class ImageMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final TabController controller;
    public final String imageUrl;

    public ImageMenuClickListener(TabController controller, String imageUrl) {
        this.controller = controller;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (TabController.isImageViewableUri(Uri.parse(imageUrl))) {
            controller.openTab(imageUrl, TabController.getTabControl(controller).getCurrentTab(), true, true);
        } else {
            InfoLog.log("Controller", "Refusing to view image with invalid URI, \"" + imageUrl + "\"", new Object[0]);
        }
        // Returning false leaves the click unconsumed, so default menu handling may continue.
        return false;
    }
}
