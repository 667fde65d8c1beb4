package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for http and https {@link Uri Uris} by handing them to a loader of {@link UrlModel}s.
 *
 * @param <Data> The type of data that will be loaded from Urls.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * The match is exact and case-sensitive, so "HTTP" is not handled, and a Uri with no scheme
   * (null) is never handled.
   */
  public static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
  public final ModelLoader<UrlModel, Data> delegate;

  public UriLoader(ModelLoader<UrlModel, Data> delegate) {
    this.delegate = delegate;
  }

  @Override
  public LoadData<Data> buildLoadData(Uri model, int width, int height,
                                      Options options) {
    // The delegate sees the Uri only as its full string form.
    UrlModel urlModel = new UrlModel(model.toString());
    return delegate.buildLoadData(urlModel, width, height, options);
  }

  @Override
  public boolean handles(Uri model) {
    return SUPPORTED_SCHEMES.contains(model.getScheme());
  }

  /**
   * Creates {@link UriLoader}s that load {@link InputStream}s from {@link Uri Uris}.
   */
  public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    @Override
    public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry registry) {
      // The UrlModel-to-InputStream loader is looked up once, when the factory builds this loader.
      return new UriLoader<>(registry.getLoader(UrlModel.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
