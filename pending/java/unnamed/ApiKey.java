/*
 * Identifies an API client together with its options. Keys built with options compare and hash by
 * api and options. Anonymous keys, built without options, are equal only to themselves.
 */
package unnamed;

import java.util.Arrays;

public final class ApiKey<O extends ApiClient.ApiOptions> {
    public final boolean anonymous;
    public final int hash;
    public final ApiClient<O> api;
    public final O options;

    public ApiKey(ApiClient<O> api, O options) {
        this.anonymous = false;
        this.api = api;
        this.options = options;
        // The hash is computed once from the same two values that equals compares, which keeps
        // hashCode consistent with equals.
        this.hash = Arrays.hashCode(new Object[]{this.api, options});
    }

    public ApiKey(ApiClient<O> api) {
        this.anonymous = true;
        this.api = api;
        this.options = null;
        // The identity hash matches equals for anonymous keys, which only the same-object check
        // can ever match.
        this.hash = System.identityHashCode(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey<?> other = (ApiKey<?>) obj;
        return !anonymous && !other.anonymous && DeviceUtils.equal(api, other.api) && DeviceUtils.equal(options, other.options);
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
