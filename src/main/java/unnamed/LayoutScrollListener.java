package unnamed;

import android.support.v7.widget.RecyclerView;

import com.ralrilor.app.browser.widget.selection.SelectableListLayout;

/**
 * Shows the toolbar shadow while the list is scrolled under the toolbar.
 */
public class LayoutScrollListener extends RecyclerView.OnScrollListener {
    public final SelectableListLayout layout;

    public LayoutScrollListener(SelectableListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        SelectableListLayout.refreshToolbarShadow(layout);
    }
}
