/*
 * A typed map of Option keys to values, used for equality, hashing and building a disk-cache key
 * digest. get returns the stored value or the option's default. set stores a value and returns
 * this, so calls can be chained. updateDiskCacheKey hands each key's bytes and value to that key's
 * own updater.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements Charsets {
    public final ClassKeyedMap<Option<?>, Object> values = new HashCachingMap<>();

    public void putAll(Options other) {
        // Entries from other replace entries here that have the same key.
        values.putAll(other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("Options{values=").append(values).append('}').toString();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Walks the backing storage by index, visiting each entry once.
        for (int i = 0; i < values.size; i++) {
            Option<Object> key = (Option<Object>) values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater transformation = key.cacheKeyUpdater;
            byte[] keyBytes = key.keyBytes;
            // Encodes the key string with Charsets.CHARSET once and caches the bytes on the
            // Option, so later digests skip the encoding.
            if (keyBytes == null) {
                keyBytes = key.key.getBytes(Charsets.CHARSET);
                key.keyBytes = keyBytes;
            }
            transformation.update(keyBytes, value, messageDigest);
        }
    }

    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    public <T> T get(Option<T> option) {
        // indexOfKey tells a stored null apart from an absent key: an explicitly set null returns
        // null, not the default.
        return values.indexOfKey(option) >= 0 ? (T) values.get(option) : option.defaultValue;
    }
}
