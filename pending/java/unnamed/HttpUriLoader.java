package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads {@link android.net.Uri}s with an http or https scheme by handing their string form to a
 * URL model loader.
 */
public class HttpUriLoader implements ModelLoader {
    public static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<String>(Arrays.asList("http", "https")));
    public final ModelLoader<RemoteUrl, InputStream> modelLoader;

    public HttpUriLoader(ModelLoader<RemoteUrl, InputStream> modelLoader) {
        this.modelLoader = modelLoader;
    }

    /**
     * Delegates to the RemoteUrl loader with the Uri's string form; width, height and options pass
     * through unchanged.
     */
    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height,
                                              Options options) {
        Uri uri = (Uri) model;
        return modelLoader.buildLoadData(new RemoteUrl(uri.toString()), width, height,
                options);
    }

    /**
     * The scheme match is exact and case-sensitive. A Uri without a scheme yields null, which the
     * set never contains.
     */
    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from http/https {@link Uri}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        /**
         * Each build asks the registry again for the RemoteUrl-to-InputStream loader.
         */
        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry registry) {
            return new HttpUriLoader(registry.build(RemoteUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
