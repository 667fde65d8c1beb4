/*
 * Model loader for MediaStore image URIs that serves only thumbnail-sized requests. handles
 * accepts media-store URIs that are not video URIs. buildLoadData keys the load on the URI and
 * fetches through a thumbnail fetcher that queries the content resolver. The nested factory
 * creates a new loader on each build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriModelLoader implements ModelLoader {

    public final Context context;

    public UriModelLoader(Context context) {
        // Keep only the application context.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height,
                                               Options options) {
        // The model must be a Uri; any other type throws ClassCastException here and in handles.
        Uri uri = (Uri) model;
        if (DeviceUtils.isThumbnailSize(width, height)) {
            return new LoadData<>(new SignatureKey(uri),
                    ThumbnailFetcher.build(context, uri, new ThumbnailFetcher.ImageQuery(
                            context.getContentResolver())));
        }
        // Requests that are not of thumbnail size get no load data.
        return null;
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        return DeviceUtils.isMediaStoreUri(uri) && !DeviceUtils.isVideoUri(uri);
    }

    /**
     * Factory for loading {@link java.io.InputStream}s from {@link android.net.Uri}s.
     */
    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public UriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new UriModelLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
