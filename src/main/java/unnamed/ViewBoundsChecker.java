/*
 * Finds child views whose edges relate to the parent's edges in requested ways. Positions come
 * from a BoundsCallback and are copied into one reused BoundsFlags object. matchesFlags then tests
 * them against a flag word in which each 4-bit group constrains one edge comparison.
 */
package unnamed;

import android.view.View;

public class ViewBoundsChecker {
    public final BoundsCallback callback;
    /**
     * Reused by every call, so each call overwrites the previous positions and flags.
     */
    public BoundsFlags bounds;

    static class BoundsFlags {
        static final int MASK = (7);
        static final int MASK_CHILD = (7 << 8);
        static final int MASK_CVE = (7 << 4);
        static final int MASK_CVS = (7 << 12);
        public int childEnd;
        public int childStart;
        public int flags = 0;
        public int parentEnd;
        public int parentStart;

        public BoundsFlags() {
        }

        /**
         * A flag group that is zero places no constraint; otherwise the comparison's result bit
         * must be set in it. Groups at shifts 0, 4, 8 and 12 compare childStart to parentStart,
         * childStart to parentEnd, childEnd to parentStart and childEnd to parentEnd. Example:
         * flags 0x6003 with child 10..90 inside parent 0..100 gives results 1 and 4, both allowed,
         * so the child matches.
         */
        public boolean matchesFlags() {
            return (this.flags & MASK) == 0 || (this.flags & (compareCoordinates(this.childStart, this.parentStart) << 0)) != 0 ? (this.flags & MASK_CVE) == 0 || (this.flags & (compareCoordinates(this.childStart, this.parentEnd) << 4)) != 0 ? (this.flags & MASK_CHILD) == 0 || (this.flags & (compareCoordinates(this.childEnd, this.parentStart) << 8)) != 0 ? (this.flags & MASK_CVS) == 0 || (this.flags & (compareCoordinates(this.childEnd, this.parentEnd) << 12)) != 0 : false : false : false;
        }

        public int compareCoordinates(int childEdge, int boundsEdge) {
            // Returns 1 when the child edge is greater than the bound, 2 when equal and 4 when
            // less.
            return childEdge > boundsEdge ? 1 : childEdge == boundsEdge ? 2 : 4;
        }
    }

    public interface BoundsCallback {
        View getChildAt(int i);

        int getChildEnd(View view);

        int getChildStart(View view);

        int getParentEnd();

        int getParentStart();
    }

    public ViewBoundsChecker(BoundsCallback boundsCallback) {
        this.callback = boundsCallback;
        this.bounds = new BoundsFlags();
    }

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex, and returns the first child matching
     * onlyBounds at once. Otherwise it returns the last child seen that matched acceptableBounds,
     * or null. Equal indexes visit nothing.
     */
    public View findFirstMatchingView(int fromIndex, int toIndex, int onlyBounds, int acceptableBounds) {
        int parentStart = this.callback.getParentStart();
        int parentEnd = this.callback.getParentEnd();
        int increment = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (int i = fromIndex; i != toIndex; i += increment) {
            View child = this.callback.getChildAt(i);
            int childStart = this.callback.getChildStart(child);
            int childEnd = this.callback.getChildEnd(child);
            this.bounds.parentStart = parentStart;
            this.bounds.parentEnd = parentEnd;
            this.bounds.childStart = childStart;
            this.bounds.childEnd = childEnd;
            if (onlyBounds != 0) {
                this.bounds.flags = 0;
                this.bounds.flags |= onlyBounds;
                if (this.bounds.matchesFlags()) {
                    return child;
                }
            }
            if (acceptableBounds != 0) {
                this.bounds.flags = 0;
                this.bounds.flags |= acceptableBounds;
                if (this.bounds.matchesFlags()) {
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    public boolean isViewMatching(View view, int boundsFlags) {
        int parentStart = this.callback.getParentStart();
        int parentEnd = this.callback.getParentEnd();
        int childStart = this.callback.getChildStart(view);
        int childEnd = this.callback.getChildEnd(view);
        this.bounds.parentStart = parentStart;
        this.bounds.parentEnd = parentEnd;
        this.bounds.childStart = childStart;
        this.bounds.childEnd = childEnd;
        // A flag word of 0 returns false here, although matchesFlags would accept any view when no
        // flags are set.
        if (boundsFlags != 0) {
            this.bounds.flags = 0;
            this.bounds.flags |= boundsFlags;
            return this.bounds.matchesFlags();
        }
        return false;
    }
}
