/*
 * Menu item handler that opens the stored URL through TabController.openUrl using the owner's
 * host, and returns true so the click counts as handled.
 */
package unnamed;

import android.view.MenuItem;

public class OpenUrlMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final TabController owner;
    public final String url;

    public OpenUrlMenuClickListener(TabController owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        TabController.openUrl(TabController.getHost(owner), null, url);
        return true;
    }
}
