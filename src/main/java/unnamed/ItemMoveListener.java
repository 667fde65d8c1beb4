package unnamed;

/**
 * Told when a home-page tile is dragged from one place to another.
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
