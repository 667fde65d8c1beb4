package unnamed;

/**
 * Where the bottom bar's menu button sits in the window, published on each layout pass so the
 * download indicators can fly to it.
 */
public class IndicatorPosition {
    public static int[] location = new int[2];
    public static int width;
    public static int height;
    public static int iconWidth;
    public static int iconHeight;
    /**
     * Where the floating download ball sits on the screen.
     */
    public static int[] ballLocation = new int[2];
}
