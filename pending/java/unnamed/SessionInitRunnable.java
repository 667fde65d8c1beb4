/*
 * Builds a SessionController for the target manager. It gets settings and a cache worker from the
 * manager's providers, initialises the worker with the manager, then assigns the controller; any
 * exception is logged and the controller is left unset.
 */
package unnamed;

public class SessionInitRunnable implements Runnable {

    public final SessionManager target;

    public SessionInitRunnable(SessionManager that) {
        target = that;
    }

    @Override
    public void run() {
        try {
            SessionSettings localSettings = target.settingsProvider.get();
            LimitedCacheTask localCacheWorker = target.cacheProvider.get();
            localCacheWorker.init(target);
            target.controller = new SessionController(target.context, target.appIdentifier, this.target.sessionId, localCacheWorker, target.apiKey, localSettings, target.versionName);
        } catch (Exception e) {
            Logger3.get().log("Answers", 6);
        }

    }
}
