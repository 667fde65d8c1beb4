/*
 * Maps file URIs whose first path segment is android_asset to loads of bundled assets. handles
 * picks out such URIs, and buildLoadData cuts off the fixed prefix and asks an AssetFetcherFactory
 * for a fetcher over the rest of the path. The load is keyed by a SignatureKey over the whole URI.
 * Each nested factory is both the ModelLoaderFactory and the AssetFetcherFactory, and passes
 * itself into the loader it builds, so one object fixes the data type (file descriptor or stream)
 * for the loader and the fetcher.
 */
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    // Length of the "file:///android_asset/" prefix.
    private static final int ASSET_PATH_SEGMENT_SIZE = 22;
    public final AssetManager assetManager;
    public final AssetFetcherFactory<Data> factory;

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> assetFetcherFactory) {
        this.assetManager = assetManager;
        this.factory = assetFetcherFactory;
    }

    @Override
    public boolean handles(Uri uri) {
        // The emptiness test comes before get(0), so a file URI with no path segments returns
        // false instead of throwing.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        return new ModelLoader.LoadData<>(new SignatureKey(uri), this.factory.buildFetcher(this.assetManager, uri.toString().substring(ASSET_PATH_SEGMENT_SIZE)));
    }

    public static class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {
        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            // Passing this as the fetcher factory is what makes the built loader produce
            // ParcelFileDescriptor fetchers.
            return new AssetUriLoader<>(this.assetManager, this);
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
            return new AssetFileDescriptorFetcher2(assetManager, path);
        }
    }

    public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            // Same wiring as the file-descriptor factory, but the fetchers yield InputStream data.
            return new AssetUriLoader<InputStream>(this.assetManager, this);
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
            return new AssetStreamFetcher(assetManager, path);
        }
    }

    /**
     * Lets AssetUriLoader stay generic: the factory chooses which fetcher reads the asset at the
     * stripped path.
     */
    public static interface AssetFetcherFactory<Data> {

        public DataFetcher<Data> buildFetcher(AssetManager assetManager, String path);
    }

}
