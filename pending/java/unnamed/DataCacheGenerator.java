/*
 * Looks for already transformed resources in the disk cache and starts loading the first one it
 * can decode. startNext builds the list of resource classes reachable from the model through a
 * decoder and a transcoder, then walks each pair of cache key and resource class, asking the disk
 * cache for a file under a ResourceCacheKey. For a hit it tries that file's model loaders until
 * one yields a fetcher with a load path, and that fetcher reports back through onDataReady or
 * onLoadFailed, which forward to the callback. The indices are fields, so each startNext call
 * resumes where the previous one stopped.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataCacheGenerator implements DataGenerator, DataFetcher.DataCallback<Object> {

    public final DecodeHelper<?> helper;

    public final DataGenerator.Callback callback;

    /**
     * Index into helper.getCacheKeys(); it moves on only after every resource class for the
     * current key has been tried.
     */
    public int sourceIndex;

    /**
     * Index into the resource-class list; starting at -1 makes the first increment in startNext
     * land on 0.
     */
    public int dataClassIndex = -1;

    /**
     * Loaders for the cache file found last; null until the first hit, which keeps startNext
     * advancing through pairs.
     */
    public List<ModelLoader<File, ?>> modelLoaders;

    public int modelLoaderIndex;

    public File cacheFile;

    /**
     * Key of the current hit as given by the helper, passed to the callback on success instead of
     * the cache key.
     */
    public Key sourceKey;

    /**
     * Key of the latest disk-cache lookup, reported to the callback on failure.
     */
    public ResourceCacheKey cacheKey;

    /**
     * Volatile so that cancel(), which may run on any thread, sees the latest assigned value.
     */
    public volatile ModelLoader.LoadData<?> loadData;

    public DataCacheGenerator(DecodeHelper<?> helper, DataGenerator.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public boolean startNext() {
        boolean started = false;
        List<Key> keys = helper.getCacheKeys();
        // No keys means nothing can be in the cache, so no load starts.
        if (keys.isEmpty()) {
            return false;
        } else {
            DecodeHelper<?> helper = this.helper;
            Registry registry = helper.context.registry;
            Class modelType = helper.model.getClass();
            Class<?> resourceType = helper.resourceClass;
            Class<?> transcodeType = helper.transcodeClass;
            // The list depends only on the three classes, so it is computed once and stored in the
            // registry's cache as an unmodifiable list.
            List list = registry.resourceClassCache.get(modelType, resourceType, transcodeType);
            if (list == null) {
                list = new ArrayList();
                // keep the resource classes that can be decoded from the model's data and transcoded
                for (Iterator dataIterator = registry.modelLoaderRegistry.getDataClasses(modelType).iterator(); dataIterator.hasNext();) {
                    Class dataClass = (Class) dataIterator.next();
                    for (Iterator resourceIterator = registry.decoderRegistry.getResourceClasses(dataClass, resourceType).iterator(); resourceIterator.hasNext();) {
                        Class registeredResourceClass = (Class) resourceIterator.next();
                        // A class is kept only if some transcoder reaches transcodeType from it,
                        // and it is added once even when several data classes decode to it.
                        if (!registry.transcoderRegistry.getTranscodeClasses(registeredResourceClass, transcodeType).isEmpty() && !list.contains(registeredResourceClass)) {
                            list.add(registeredResourceClass);
                        }
                    }
                }
                registry.resourceClassCache.put(modelType, resourceType, transcodeType, Collections.unmodifiableList(list));
            }

            // An empty list is an error unless the target type is File, in which case this
            // generator declines with false.
            if (list.isEmpty()) {
                if (!File.class.equals(this.helper.transcodeClass)) {
                    throw new IllegalStateException(StringHelper.startBuilder("Failed to find any load path from ").append(this.helper.model.getClass()).append(" to ").append(this.helper.transcodeClass).toString());
                } else {
                    return false;
                }
            }

            while (true) {
                // With 2 keys and 3 resource classes the pairs are tried as (0,0), (0,1), (0,2),
                // (1,0), (1,1), (1,2), then false; a cache miss leaves modelLoaders null or
                // exhausted, so the loop moves to the next pair.
                while (this.modelLoaders == null || !this.hasNextModelLoader()) {
                    ++this.dataClassIndex;
                    if (this.dataClassIndex >= list.size()) {
                        ++this.sourceIndex;
                        if (this.sourceIndex >= keys.size()) {
                            return false;
                        }

                        this.dataClassIndex = 0;
                    }

                    Key cacheKey1 = keys.get(this.sourceIndex);
                    Class resourceClass = (Class) list.get(this.dataClassIndex);
                    ResourceTransformation transformation = this.helper.getTransformation(resourceClass);
                    DecodeHelper<?> currentHelper = this.helper;
                    // The key includes size, signature, transformation, resource class and
                    // options, so a file cached under any other of these values is not matched.
                    this.cacheKey = new ResourceCacheKey(currentHelper.context.arrayPool, cacheKey1, currentHelper.signature, currentHelper.width, currentHelper.height, transformation, resourceClass, currentHelper.options);
                    this.cacheFile = this.helper.getDiskCache().get(this.cacheKey);
                    if (this.cacheFile != null) {
                        this.sourceKey = cacheKey1;
                        this.modelLoaders = this.helper.getModelLoaders(this.cacheFile);
                        this.modelLoaderIndex = 0;
                    }
                }

                // Cleared before trying loaders so a fetcher from an earlier file is not kept when
                // no loader builds data.
                this.loadData = null;

                while (!started && this.hasNextModelLoader()) {
                    ModelLoader modelLoader = this.modelLoaders.get(this.modelLoaderIndex++);
                    File file = this.cacheFile;
                    DecodeHelper<?> helper1 = this.helper;
                    this.loadData = modelLoader.buildLoadData(file, helper1.width, helper1.height, helper1.options);
                    // A loader may return null, or a fetcher whose data class has no load path;
                    // both are skipped and the next loader is tried.
                    if (this.loadData != null && this.helper.hasLoadPath(this.loadData.fetcher.getDataClass())) {
                        started = true;
                        // The fetcher answers through onDataReady or onLoadFailed on this object.
                        this.loadData.fetcher.loadData(this.helper.priority, this);
                    }
                }

                // Only one file's loaders are tried per call, so false can come back while pairs
                // remain; the next call continues from the saved indices.
                return started;
            }
        }
    }

    private boolean hasNextModelLoader() {
        return this.modelLoaderIndex < this.modelLoaders.size();
    }

    @Override
    public void cancel() {
        // Read once into a local so the null check and the cancel call use the same value.
        ModelLoader.LoadData<?> currentLoadData = this.loadData;
        if (currentLoadData != null) {
            currentLoadData.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object object) {
        // Success reports the original key and marks the data as coming from the resource disk
        // cache.
        this.callback.onDataFetcherReady(this.sourceKey, object, this.loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, this.cacheKey);
    }

    @Override
    public void onLoadFailed(Exception exception) {
        this.callback.onDataFetcherFailed(this.cacheKey, exception, this.loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }
}
