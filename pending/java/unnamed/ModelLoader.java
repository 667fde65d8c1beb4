package unnamed;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

  /**
   * A wrapper for a set of keys representing the data and the associated
   * {@link DataFetcher}.
   */
  class LoadData<Data> {
    /**
     * Main key for the data this loader produces.
     */
    public final Charsets sourceKey;

    public final List<Charsets> alternateKeys;
    public final DataFetcher<Data> fetcher;

    public LoadData(Charsets sourceKey,
        DataFetcher<Data> fetcher) {
      // This constructor always stores an empty list of alternate keys.
      List<Charsets> alternateKeys = Collections.emptyList();
      // Each argument goes through DeviceUtils.checkNotNull before it is stored.
      DeviceUtils.checkNotNull(sourceKey, "Argument must not be null");
      this.sourceKey = sourceKey;
      DeviceUtils.checkNotNull(alternateKeys, "Argument must not be null");
      this.alternateKeys = alternateKeys;
      DeviceUtils.checkNotNull(fetcher, "Argument must not be null");
      this.fetcher = fetcher;
    }
  }

  /**
   * Builds a {@link LoadData} for the given model, size and options.
   */
  LoadData<Data> buildLoadData(Model model, int width, int height,
      Options options);

  boolean handles(Model model);
}
