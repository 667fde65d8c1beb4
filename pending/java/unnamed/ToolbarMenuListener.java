/*
 * Implements ActionMenuView.e without adding any methods and keeps the Toolbar it was built with.
 */
package unnamed;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;

public class ToolbarMenuListener implements ActionMenuView.e {
    public final Toolbar toolbar;

    public ToolbarMenuListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
