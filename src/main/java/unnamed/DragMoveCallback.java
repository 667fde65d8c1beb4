package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragMoveCallback extends ItemTouchHelper.Callback {
    public ItemMoveListener moveListener;
    public SuggestionAdapter itemList;

    /**
     * Drag callback for the suggestion list. Drags cannot start on long press, and swiping is off.
     * Moves that involve an item flagged disallowMove are refused; all other moves are passed to
     * the listener.
     */
    public DragMoveCallback(ItemMoveListener moveListener, SuggestionAdapter itemList) {
        this.moveListener = moveListener;
        this.itemList = itemList;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // no-op
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The disallowMove check applies only when the target position is inside the list. Targets
        // at or past its end skip the check, and their moves are reported.
        if (target.getAdapterPosition() < itemList.list.size()) {
            // A flag on either item blocks the move. Returning false tells ItemTouchHelper that
            // nothing moved.
            if (itemList.list.get(target.getAdapterPosition()).disallowMove ||
                itemList.list.get(viewHolder.getAdapterPosition()).disallowMove) {
                return false;
            }
        }
        // Passes the from and to adapter positions. Returning true tells ItemTouchHelper the item
        // has moved.
        moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Tiles are dragged in all four directions (up, down, left, right) and never swiped.
        return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0x0F);
    }
}
