/*
 * Holds an ItemTouchHelper and the layout; startDrag passes the chosen holder to the helper, which
 * then moves the tile under the finger.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.ralrilor.app.browser.ui.main.suggestions.titlerecyclerview.SuggestionLayout;

/**
 * Starts dragging a home-page tile (the touch helper's long-press drag is off).
 */
public class SuggestionDragCallback {
    public final SuggestionLayout layout;
    public final ItemTouchHelper touchHelper;

    public SuggestionDragCallback(SuggestionLayout layout, ItemTouchHelper touchHelper) {
        this.layout = layout;
        this.touchHelper = touchHelper;
    }

    public void startDrag(RecyclerView.ViewHolder holder) {
        // The holder must belong to the list this helper is attached to.
        touchHelper.startDrag(holder);
    }
}
