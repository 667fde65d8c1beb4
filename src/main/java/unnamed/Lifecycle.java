/*
 * Declares lifecycle states and events as enums. States are declared in order from DESTROYED to
 * RESUMED, and ON_ANY sits alongside the concrete events.
 */
package unnamed;

public abstract class Lifecycle {

    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED
    }

    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }

}
