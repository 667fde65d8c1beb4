package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A ModelLoader that converts byte arrays to arbitrary data types.
 *
 * @param <Data> The type of data that will be retrieved.
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

    /**
     * Converts bytes to the desired data class.
     *
     * @param <Data> The type of data that will be loaded from the byte array.
     */
    public interface DataConverter<Data> {
        Data convert(byte[] model);
        Class<Data> getDataClass();
    }

    public final DataConverter<Data> converter;

    public ByteArrayLoader(DataConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(byte[] model, int width, int height, Options options) {
        // The cache key is built from the array itself. Conversion is deferred until fetch, and
        // the fetcher keeps the same array reference.
        return new ModelLoader.LoadData<>(new SignatureKey(model), new ByteArrayFetcher<>(model, converter));
    }

    @Override
    public boolean handles(byte[] model) {
        // Every byte array is accepted, including an empty one.
        return true;
    }

    /**
     * Factory to produce a {@link ByteArrayLoader} for {@link ByteBuffer ByteBuffers}.
     */
    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

        @Override
        public ModelLoader<byte[], ByteBuffer> build(ModelLoaderRegistry multiFactory) {
            // The converter receives this factory. The factory holds no state, so teardown has
            // nothing to release.
            return new ByteArrayLoader<>(new ByteBufferConverter(this));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory to produce a {@link ByteArrayLoader} for {@link InputStream InputStreams}.
     */
    public static class InputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

        @Override
        public ModelLoader<byte[], InputStream> build(ModelLoaderRegistry multiFactory) {
            return new ByteArrayLoader<>(new InputStreamConverter(this));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Converts synchronously inside fetch. This class opens nothing of its own, so release and
     * cancel are no-ops.
     */
    private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final DataConverter<Data> converter;

        public ByteArrayFetcher(byte[] data, DataConverter<Data> converter) {
            this.data = data;
            this.converter = converter;
        }

        @Override
        public void fetch(LoadRequest priority, DataCallback<? super Data> callback) {
            // Exceptions from convert are not caught here; they propagate out of fetch instead of
            // reaching the callback.
            callback.onResult(converter.convert(data));
        }

        @Override
        public void release() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource getDataSource() {
            // Always reported as local data, whatever the converter does.
            return DataSource.LOCAL;
        }

        @Override
        public Class<Data> getDataClass() {
            return converter.getDataClass();
        }
    }
}
