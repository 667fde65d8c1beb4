/*
 * Collects, over a series of before/after size pairs, the largest before value, the largest after
 * value and the largest single sum, and answers size and offset queries from them.
 */
package unnamed;

import android.support.v7.widget.GridLayout;
import android.view.View;

public class GridAxisBounds extends GridLayout.e {
    public int maxSum;

    public GridAxisBounds(GridAlignment alignment) {
    }

    @Override
    public void a() {
        // Starting each maximum at MIN_VALUE lets the first pair set it outright.
        this.a = Integer.MIN_VALUE;
        this.b = Integer.MIN_VALUE;
        // flexibility flag checked by GridLayout.a(int)
        this.c = 2;
        this.maxSum = Integer.MIN_VALUE;
    }

    @Override
    public void a(int before, int after) {
        this.a = Math.max(this.a, before);
        this.b = Math.max(this.b, after);
        this.maxSum = Math.max(this.maxSum, before + after);
    }

    @Override
    public int a(boolean min) {
        // stretchable bounds report a large size unless the minimum is requested
        if (!min && GridLayout.a(this.c)) {
            return Math.max(100000, this.maxSum);
        }
        // For pairs (10,5) and (3,12): field a becomes 10, b becomes 12 and maxSum 15, so this
        // returns max(22, 15) = 22.
        return Math.max(this.a + this.b, this.maxSum);
    }

    @Override
    public int a(GridLayout gridLayout, View view, GridLayout.a alignment, int size, boolean horizontal) {
        // The offset is the largest before value minus the alignment's value for this view, never
        // below zero.
        return Math.max(0, this.a - alignment.a(view, size, ColorStateListInflater.getLayoutMode(gridLayout)));
    }
}
