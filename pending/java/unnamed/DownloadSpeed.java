package unnamed;

/**
 * Posted on the event bus with the overall progress of the running video downloads: value holds
 * the state (1 running, 5 starting), the speed and its unit.
 */
public class DownloadSpeed {
    public final int progress;
    public final Value value;

    public DownloadSpeed(int progress, Value value) {
        this.progress = progress;
        this.value = value;
    }

    public static class Value {
        public final int state;
        public final float speed;
        public final String unit;

        public Value(int state, float speed, String unit) {
            this.state = state;
            this.speed = speed;
            this.unit = unit;
        }
    }
}
