/*
 * Answers false to every flag query, whatever the data origin, alternate-key flag or encode mode,
 * so each cache-related feature FeatureFlags asks about is off.
 */
package unnamed;

public class NoopFeatureFlags extends FeatureFlags {
    @Override
    public boolean decodeCachedResource() {
        return false;
    }

    @Override
    public boolean isDataCacheable(DataOrigin dataOrigin) {
        return false;
    }

    @Override
    public boolean isResourceCacheable(boolean fromAlternateKey, DataOrigin dataOrigin, EncodeMode encodeMode) {
        return false;
    }

    @Override
    public boolean decodeCachedData() {
        return false;
    }
}
