/*
 * GridLayout alignment that places a view at the trailing edge of its cell.
 */
package unnamed;

import android.support.v7.widget.GridLayout;
import android.view.View;

public final class TrailingAlignment extends GridLayout.Alignment {
    @Override
    public final String getDebugString() {
        return "TRAILING";
    }

    @Override
    public final int a(View view, int viewSize, int cellSize) {
        // Returns the view's full size, so the view's alignment point is its end edge.
        return viewSize;
    }

    @Override
    public final int getGravityOffset(View child, int cellDelta) {
        // All the spare space goes before the view. For a 100-pixel cell and a 60-pixel view, the
        // offset is 40.
        return cellDelta;
    }
}
