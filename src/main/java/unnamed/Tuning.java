/*
 * Immutable triple of an integer level with scale and alpha factors.
 */
package unnamed;

public class Tuning {
    public final int level;
    public final float scale;
    public final float alpha;

    public Tuning(int tuning, float scale, float alpha) {
        this.level = tuning;
        this.scale = scale;
        this.alpha = alpha;
    }
}
