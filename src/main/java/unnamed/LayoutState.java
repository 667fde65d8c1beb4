/*
 * Groups the mutable counters and flags of one layout pass; recycle starts true and both line
 * values start at zero.
 */
package unnamed;

public class LayoutState {

    public int available;

    public int currentPosition;

    public int itemDirection;

    public int layoutDirection;

    public boolean preLayout;

    public boolean infinite;

    public boolean recycle = true;

    public int startLine = 0;

    public int endLine = 0;

    @Override
    public String toString() {
        // Leaves out preLayout, infinite and recycle.
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mCurrentPosition=" + currentPosition +
                ", mItemDirection=" + itemDirection +
                ", mLayoutDirection=" + layoutDirection +
                ", mStartLine=" + startLine +
                ", mEndLine=" + endLine +
                '}';
    }
}
