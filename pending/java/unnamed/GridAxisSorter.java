/*
 * Orders grid arcs topologically along one axis. The constructor buckets arcs by start vertex
 * (span.min) with a two-pass counting sort. visit then walks depth-first from a vertex, writing
 * each arc into sorted only after everything reachable from its end (span.max), so arcs fill the
 * array from the back. visitState marks vertices 0 unseen, 1 in progress and 2 done, and a vertex
 * met again while in progress is skipped.
 */
package unnamed;

import android.support.v7.widget.GridLayout;

import java.util.Arrays;

public class GridAxisSorter {
        public final GridLayout.Axis axis;
        public final GridLayout.Arc[] spans;
        public GridLayout.Arc[] sorted;
        public GridLayout.Arc[][] groups;
        public int[] visitState;
        public int nextIndex;

        public GridAxisSorter(GridLayout.Axis axis, GridLayout.Arc[] spans) {
            this.axis = axis;
            this.spans = spans;
            sorted = new GridLayout.Arc[spans.length];
            nextIndex = sorted.length - 1;
            int groupsCount = axis.getCount() + 1;
            groups = new GridLayout.Arc[groupsCount][];
            int[] counts = new int[groupsCount];
            for (GridLayout.Arc span : spans) {
                int startVertex = span.span.min;
                counts[startVertex]++;
            }
            for (int i = 0; i < counts.length; i++) {
                groups[i] = new GridLayout.Arc[counts[i]];
            }
            // Counts are reset and reused as per-bucket write cursors; e.g. mins [0,0,2] give
            // bucket sizes [2,0,1,...] and fill slots 0 and 1 of bucket 0 and slot 0 of bucket 2.
            Arrays.fill(counts, 0);
            for (GridLayout.Arc span : spans) {
                int startVertex = span.span.min;
                groups[startVertex][counts[startVertex]++] = span;
            }
            visitState = new int[axis.getCount() + 1];
        }

        // Depth-first walk that fills the result array from the end.
        public void visit(int vertex) {
            if (visitState[vertex] == 0) {
                visitState[vertex] = 1;
                for (GridLayout.Arc span : groups[vertex]) {
                    visit(span.span.max);
                    sorted[nextIndex--] = span;
                }
                visitState[vertex] = 2;
            }
        }
}
