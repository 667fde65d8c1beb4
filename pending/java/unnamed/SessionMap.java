/*
 * Exposes a session's id, generator and start time in seconds as string-keyed map entries, filled
 * once at construction.
 */
package unnamed;

import java.util.HashMap;

public class SessionMap extends HashMap<String, Object> {
    public final SessionData session;

    public SessionMap(SessionData session) {
        this.session = session;

        put("session_id", this.session.id);
        put("generator", this.session.generator);
        put("started_at_seconds", this.session.startedAtSeconds);
    }
}
