/*
 * Loads Android resources given an integer id: the id is turned into an android.resource URI from
 * its package, type and entry names and handed to an inner Uri loader. Each nested factory builds
 * one such loader; three ask the multi-factory for a Uri loader producing InputStream,
 * ParcelFileDescriptor or AssetFileDescriptor, and one uses an identity loader.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.InputStream;

public class ResourceUriLoader<Data> implements ModelLoader {
    public final Resources resources;
    /**
     * Loader the built URI is passed to; it does the actual loading.
     */
    public final ModelLoader<Uri, Data> uriLoader;

    public static class InputStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        public final Resources resources;

        public InputStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The inner loader is chosen by the multi-factory for Uri models and InputStream data;
            // the two sibling factories differ only in the data class.
            return new ResourceUriLoader<>(this.resources, multiFactory.build(Uri.class, InputStream.class));
        }

        /**
         * Nothing to release: each factory holds only a Resources reference.
         */
        @Override
        public void teardown() {
        }
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceUriLoader<>(this.resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceUriLoader<>(this.resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }

    public static class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri> {
        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiFactory) {
            // Ignores multiFactory and wraps the shared IdentityModelLoader instance, matching its
            // Uri result type.
            return new ResourceUriLoader<>(this.resources, IdentityModelLoader.INSTANCE);
        }

        @Override
        public void teardown() {
        }
    }

    public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        // A null model fails on unboxing in the lookups below, outside the try, so it throws
        // instead of returning null.
        Integer resourceId = (Integer) model;
        ModelLoader.LoadData loadData = null;
        Uri uri = null;

        try {
            String resourcePackage = this.resources.getResourcePackageName(resourceId);
            String resourceType = this.resources.getResourceTypeName(resourceId);
            String resourceEntry = this.resources.getResourceEntryName(resourceId);
            uri = Uri.parse("android.resource://" + resourcePackage + '/' + resourceType + '/' + resourceEntry);
        } catch (Resources.NotFoundException e) {
            if (Log.isLoggable("ResourceLoader", 5)) {
                StringHelper.concat("Received invalid resource id: ", resourceId);
            }
        }
        if (uri != null) {
            loadData = this.uriLoader.buildLoadData(uri, width, height, options);
        }
        return loadData;
    }

    @Override
    public boolean handles(Object model) {
        Integer resourceId = (Integer) model;
        return true;
    }
}
