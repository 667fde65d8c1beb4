package unnamed;

/**
 * Pairs an index with the SlotOwner.Target it refers to.
 */
public class Slot {

    public int index;

    public SlotOwner.Target target;

    public Slot(int i, SlotOwner.Target target2) {
        this.index = i;
        this.target = target2;
    }
}
