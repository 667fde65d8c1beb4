/*
 * Holds parallel color and position arrays for a gradient, built either from lists or from two or
 * three evenly spread colors.
 */
package unnamed;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    public GradientStops(List<Integer> colorList, List<Float> positionList) {
        // The size comes from colorList. positionList needs at least that many entries, or get
        // throws, and any extra entries are ignored.
        int size = colorList.size();
        this.colors = new int[size];
        this.positions = new float[size];
        for (int i = 0; i < size; i++) {
            this.colors[i] = colorList.get(i).intValue();
            this.positions[i] = positionList.get(i).floatValue();
        }
    }

    public GradientStops(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        this.positions = new float[]{0.0f, 1.0f};
    }

    public GradientStops(int startColor, int centerColor, int endColor) {
        this.colors = new int[]{startColor, centerColor, endColor};
        // The center color sits at 0.5, halfway between the ends.
        this.positions = new float[]{0.0f, 0.5f, 1.0f};
    }
}
