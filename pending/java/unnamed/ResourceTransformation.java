/*
 * Maps a resource to a new one for given output dimensions; being a Key, it can be part of cache
 * keys such as ResourceCacheKey.
 */
package unnamed;

import android.content.Context;

public interface ResourceTransformation<T> extends Key {

    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
