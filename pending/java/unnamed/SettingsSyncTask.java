package unnamed;

/**
* Compares the stored info with a freshly fetched one and saves the fresh one
* when they differ.
*/
public class SettingsSyncTask extends BackgroundTask {

    public final AdvertisingIdProvider store;
    public final NameEnabledPair expected;

    public SettingsSyncTask(AdvertisingIdProvider store, NameEnabledPair expected) {
        super();
        this.store = store;
        this.expected = expected;
    }

    @Override
    public void onRun() {
        final NameEnabledPair actual = store.fetchAdvertisingInfo();
        // Saves only when the fetched info differs from the expected one, so an unchanged fetch
        // writes nothing.
        if (!expected.equals(actual)) {
            // The isLoggable result is discarded and has no effect on saving.
            LogProvider.getLogger().isLoggable("Fabric", 3);
            store.saveAdvertisingInfo(actual);
        }
    }

}
