/*
 * Restyles the picker's tabs as the selection moves. The selected tab's label turns white and
 * shows its bottom indicator; an unselected tab turns grey and hides it.
 */
package unnamed;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

/**
 * Marks the selected tab of the add-to-home picker: white text and the indicator; the others grey.
 */
public class SiteTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final SelectSiteDialog dialog;

    public SiteTabSelectedListener(SelectSiteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mark(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        mark(tab, false);
    }

    /**
     * Reselecting a tab keeps its current look.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public void mark(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        // A tab without a custom view has nothing to restyle, and a detached dialog cannot reach
        // its resources, so both cases return early.
        if (view == null || !dialog.isAdded()) {
            return;
        }
        TextView tabTxt = view.findViewById(R.id.tv_tab);
        tabTxt.setSelected(selected);
        tabTxt.setTextColor(dialog.getResources().getColor(selected ? R.color.white : R.color.nox_color_a2b0c2));
        view.findViewById(R.id.bottom_indicator).setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
