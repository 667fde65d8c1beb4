/*
 * Copies the picker's selected page into the dialog and flags the dialog as changed.
 */
package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Keeps the add-to-home picker's current page.
 */
public class SitePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SelectSiteDialog dialog;

    public SitePageChangeListener(SelectSiteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page that is already current leaves the changed flag alone.
        if (SelectSiteDialog.getCurrentPosition(dialog) != position) {
            SelectSiteDialog.setCurrentPosition(dialog, position);
            SelectSiteDialog.setChanged(dialog, true);
        }
    }
}
