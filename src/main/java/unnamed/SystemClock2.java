/*
 * Instance wrapper over System.currentTimeMillis, wall-clock milliseconds since the epoch.
 */
package unnamed;

public class SystemClock2 {
    public SystemClock2() {
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
