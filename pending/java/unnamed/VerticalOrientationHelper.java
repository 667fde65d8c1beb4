/*
 * Maps the generic size, edge and padding queries of OrientationHelper onto the vertical axis of a
 * RecyclerView layout manager. The main values use top, bottom and height, while the "InOther"
 * variants use the horizontal axis. Child sizes and edges include item decorations plus the
 * child's layout margins, and container values come from the layout manager's height and top and
 * bottom padding.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class VerticalOrientationHelper extends OrientationHelper {

    public VerticalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams slp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated height plus top and bottom margins; for example, a decorated height of 100
        // with margins 8 and 4 gives 112.
        return layoutManager.getDecoratedMeasuredHeight(view) + slp.topMargin + slp.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams slp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(view) + slp.leftMargin + slp.rightMargin;
    }

    @Override
    public void offsetChildren(int amount) {
        layoutManager.offsetChildrenVertical(amount);
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getDecoratedEnd(View view) {
        RecyclerView.LayoutParams slp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedBottom(view) + slp.bottomMargin;
    }

    @Override
    public int getDecoratedEndInOther(View view) {
        // Writes the child's transformed bounds, decorations included, into the inherited shared
        // tmpRect, so the result must be read before another call reuses it; margins are not added
        // here.
        layoutManager.getTransformedBoundingBox(view, true, tmpRect);
        return tmpRect.bottom;
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams slp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The top margin is subtracted, so it counts as part of the child's start, the same way
        // getDecoratedEnd adds the bottom margin.
        return layoutManager.getDecoratedTop(view) - slp.topMargin;
    }

    @Override
    public int getDecoratedStartInOther(View view) {
        layoutManager.getTransformedBoundingBox(view, true, tmpRect);
        return tmpRect.top;
    }

    @Override
    public int getEndAfterPadding() {
        // With a height of 1000 and a bottom padding of 20, the usable area ends at 980.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getEndPadding() {
        return layoutManager.getPaddingBottom();
    }

    @Override
    public int getTotalSpace() {
        return layoutManager.getHeight();
    }

    @Override
    public int getTotalSpaceWithoutPadding() {
        // With a height of 1000 and paddings of 30 and 20, this gives 950.
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getMode() {
        return layoutManager.getHeightMode();
    }

    @Override
    public int getOtherMode() {
        return layoutManager.getWidthMode();
    }
}
