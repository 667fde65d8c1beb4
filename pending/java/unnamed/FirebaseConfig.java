/*
 * Holds the collaborators of a remote-config instance and answers typed lookups from them. Each
 * read checks the fetched remote values first and then falls back to the defaults, so a key that
 * is missing or unusable remotely can still resolve. Fetch outcomes become numeric status codes
 * for the stats logger. getDefault takes the shared instance from the default app's component
 * registry.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.Executor;

public class FirebaseConfig {

    public final Context context;

    public final ConfigSettings settings;

    public final Executor executor;

    public final ConfigCache configCache;

    public final ConfigStore defaultsStore;

    public final ConfigStore remoteStore;

    public final ConfigStore activatedStore;

    public final ConfigValueReader valueReader;

    public final ConfigStatsLogger statsLogger;

    /**
     * Requires the default FirebaseApp to be initialized, because getInstance is called with no
     * fallback.
     */
    public static FirebaseConfig getDefault() {
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseComponent component = app.get(FirebaseComponent.class);
        return component.get("firebase");
    }

    public FirebaseConfig(Context context, FirebaseApp app, ConfigSettings settings, Executor executor, ConfigStore defaultsStore, ConfigStore remoteStore, ConfigStore activatedStore, ConfigCache configCache, ConfigValueReader valueReader, ConfigStatsLogger statsLogger) {
        this.context = context;
        this.settings = settings;
        this.executor = executor;
        this.defaultsStore = defaultsStore;
        this.remoteStore = remoteStore;
        this.activatedStore = activatedStore;
        this.configCache = configCache;
        this.valueReader = valueReader;
        this.statsLogger = statsLogger;
    }

    /**
     * A non-null remote value wins, even an empty one. With no remote value and a default of "x",
     * the result is "x". When neither source has the key, the result is "" rather than null.
     */
    public String getString(String key) {
        ConfigValueReader reader = this.valueReader;
        String str = ConfigValueReader.read(reader.remote, key, "String");
        if (str != null) {
            return str;
        }
        String str2 = ConfigValueReader.read(reader.defaults, key, "String");
        return str2 == null ? "" : str2;
    }

    /**
     * A remote value that matches neither pattern, such as "maybe", does not decide the result and
     * falls through to the defaults. From the defaults, only a TRUE_PATTERN match gives true.
     * Every other case ends false, including a key absent everywhere.
     */
    public boolean getBoolean(String key) {
        ConfigValueReader reader = this.valueReader;
        String str = ConfigValueReader.read(reader.remote, key, "Boolean");
        if (str != null) {
            if (ConfigValueReader.TRUE_PATTERN.matcher(str).matches()) {
                return true;
            }
            if (ConfigValueReader.FALSE_PATTERN.matcher(str).matches()) {
                return false;
            }
        }
        String str2 = ConfigValueReader.read(reader.defaults, key, "Boolean");
        if (str2 != null) {
            if (ConfigValueReader.TRUE_PATTERN.matcher(str2).matches()) {
                return true;
            }
            ConfigValueReader.FALSE_PATTERN.matcher(str2).matches();
        }
        return false;
    }

    /**
     * On success it logs -1 first, then the container's fetchStatus when a container came back. On
     * failure it logs 2 for a FetchException and 1 for any other exception. A failure that carries
     * no exception logs nothing.
     */
    public final void onFetchComplete(FetchResult fetchResult) {
        if (fetchResult.isSuccessful()) {
            this.statsLogger.log(-1);
            ConfigContainer container = (ConfigContainer) fetchResult.getResult();
            if (container != null) {
                this.statsLogger.log(container.fetchStatus);
                return;
            }
            return;
        }
        Exception exception = fetchResult.getException();
        if (exception == null) {
            return;
        }
        if (exception instanceof FetchException) {
            this.statsLogger.log(2);
        } else {
            this.statsLogger.log(1);
        }
    }

}
