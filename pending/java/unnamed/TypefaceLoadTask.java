/*
 * Loads a font for a request and style when called, and caches a successful typeface under the
 * given key in the shared Response.typefaceCache before returning the full result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class TypefaceLoadTask implements Callable<Object> {
        public final String cacheKey;

        public final FontRequestInfo request;

      public final  int style;

        public final Context context;

        public TypefaceLoadTask(final Context context, final FontRequestInfo request, final int style, String cacheKey) {
            this.context = context;
            this.request = request;
            this.style = style;
            this.cacheKey = cacheKey;
        }

        @Override
        public Object call() {
            final Response.ResponseCode result = Response.loadFont(this.context, this.request, this.style);
            // A result without a typeface is still returned, but nothing is put in the cache for
            // it.
            if (result.typeface != null) {
                Response.typefaceCache.put(cacheKey, result.typeface);
            }
            return result;
        }
    }
