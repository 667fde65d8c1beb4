/*
 * Maps header names to lists of factories and turns them lazily into a flat name-to-value map.
 * getHeaders builds that map once, using double-checked locking on the volatile cache, and then
 * returns the same unmodifiable map. HeaderDefaults computes a sanitized User-Agent from the
 * http.agent system property at class load, plus a default map holding it. equals and hashCode use
 * only the source map, never the cache.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements Headers {
    public final Map<String, List<HeaderFactory>> headers;
    public volatile Map<String, String> cachedHeaders;
    public static final class HeaderDefaults {
        public static final String userAgent;

        static {
            // The property may be null or empty. In that case it is kept as is and no User-Agent
            // entry is added.
            String httpAgent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(httpAgent)) {
                int length = httpAgent.length();
                // The capacity equals the input length because each character maps to exactly one
                // output character.
                StringBuilder sb = new StringBuilder(httpAgent.length());
                for (int i = 0; i < length; i++) {
                    char c = httpAgent.charAt(i);
                    // Keeps printable ASCII from 0x20 to 0x7E, plus tab. Any other character
                    // becomes '?', so "Agent\n1" becomes "Agent?1" and the value stays safe for a
                    // header line.
                    if ((c > 0x1f || c == '\t') && c < 0x7f) {
                        sb.append(c);
                    } else {
                        sb.append('?');
                    }
                }
                httpAgent = sb.toString();
            }
            userAgent = httpAgent;
            Map<String, List<HeaderFactory>> temp = new HashMap<>(2);
            if (!TextUtils.isEmpty(userAgent)) {
                temp.put("User-Agent", Collections.singletonList(new StringHeaderFactory(userAgent)));
            }
            // The read-only wrapper stops callers from changing the shared defaults.
            defaultHeaders = Collections.unmodifiableMap(temp);
        }

        public static final Map<String, List<HeaderFactory>> defaultHeaders;
        // Use the defaults by default.
        public Map<String, List<HeaderFactory>> headers = defaultHeaders;
    }

    public LazyHeaders(Map<String, List<HeaderFactory>> headers) {
        // The wrapper is a read-only view of the given map; the inner lists are not wrapped.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The first check skips the lock once the map is built. The second check, inside the lock,
        // ensures only one thread builds it. The volatile field publishes the finished map to
        // other threads.
        if (cachedHeaders == null) {
            synchronized (this) {
                if (cachedHeaders == null) {
                    cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return cachedHeaders;
    }

    public final Map<String, String> buildHeaders() {
        Map<String, String> result = new HashMap<>();
        // For each name, non-empty values are joined with commas. A name whose joined value is
        // empty is dropped. For example, ["a", "", "b"] gives "a,b", while ["", ""] leaves the
        // name out.
        for (Map.Entry<String, List<HeaderFactory>> entry : headers.entrySet()) {
            List<HeaderFactory> value = entry.getValue();
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = value.size(); i < size; i++) {
                // Every factory must be a StringHeaderFactory, or this cast throws
                // ClassCastException.
                String value1 = ((StringHeaderFactory) value.get(i)).value;
                if (!TextUtils.isEmpty(value1)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(value1);
                }
            }
            String value1 = sb.toString();
            if (!TextUtils.isEmpty(value1)) {
                result.put(entry.getKey(), value1);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("LazyHeaders{headers=").append(headers).append('}').toString();
    }

    static final class StringHeaderFactory implements HeaderFactory {
        public final String value;
        public StringHeaderFactory(String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeaderFactory) {
                StringHeaderFactory other = (StringHeaderFactory) o;
                // value must be non-null, or both equals and hashCode throw NullPointerException.
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("StringHeaderFactory{value='").append(value).append('\'').append('}').toString();
        }
    }
}
